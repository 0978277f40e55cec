/*
 * Supplies the two session tabs of a ViewPager, "My Sessions" and "All Sessions". The tab list
 * drives the titles, the count and which fragment each position returns. Both fragments are
 * created once along with the adapter and returned again on every getItem call.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenrevo.www.eventvisitor.fragment.ListScheduleFragment;
import com.fenrevo.www.eventvisitor.fragment.SelectedSessionsFragment;

import java.util.ArrayList;

public class MyPagerAdapterDashboard extends FragmentPagerAdapter {
    /**
     * The order here fixes the tab order: position 0 is My Sessions and position 1 is All
     * Sessions.
     */
    private final ArrayList<String> tabNames =new ArrayList<String>() {{
        add("My Sessions");
        add("All Sessions");
    }};

    ListScheduleFragment listScheduleFragment=new ListScheduleFragment();
    SelectedSessionsFragment selectedSessionsFragment=new SelectedSessionsFragment();

    public MyPagerAdapterDashboard(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }

    @Override
    public int getCount() {
        return tabNames.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions are mapped by tab name. "My Sessions" gives SelectedSessionsFragment, and any
        // other name, here only "All Sessions", gives ListScheduleFragment.
        if(tabNames.get(position).equalsIgnoreCase("My Sessions")){

            return selectedSessionsFragment;
        }else{

            return listScheduleFragment;
        }
    }

    /**
     * Returning POSITION_NONE tells the ViewPager on notifyDataSetChanged that no page's position
     * is known, so it removes and rebuilds the pages instead of keeping them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
