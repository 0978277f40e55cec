/*
 * Contract for an indicator bound to a ViewPager; it is itself a page-change listener, and
 * setOnPageChangeListener accepts one more listener.
 */
package com.fenrevo.www.eventvisitor.interfaces;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
