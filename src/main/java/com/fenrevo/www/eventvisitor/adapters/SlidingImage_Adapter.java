/*
 * Pages through a fixed set of layouts in a ViewPager, with the page count given at construction.
 * instantiateItem inflates the layout chosen by position and adds it to the container, and
 * destroyItem removes it again. isViewFromObject matches pages by identity, because the inflated
 * View itself serves as the page key.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrevo.www.eventvisitor.R;

public class SlidingImage_Adapter extends PagerAdapter {


    private int IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context,int num) {
        this.context = context;
        // The count is used as given and is not capped at four, so positions past 3 fall to the
        // default layout.
        IMAGES=num;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return IMAGES;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int resId = 0;
        // Position 0 falls through into default, so it and any position outside 1 to 3 get
        // layout_one. For example, with num 6, positions 0, 4 and 5 all show layout_one.
        switch (position) {
            case 0:

            default:
                resId = R.layout.layout_one;
                break;

            case 1:
                resId = R.layout.layout_two;
                break;

            case 2:
                resId = R.layout.layout_three;
                break;

            case 3:
                resId = R.layout.layout_four;
                break;

        }



        // Inflated with attachToRoot false so the view can be added by hand on the next line. The
        // returned View is the page object that isViewFromObject and destroyItem later receive.
        View view = layoutInflater.inflate(resId, container, false);

        container.addView(view, 0);
        return view;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
