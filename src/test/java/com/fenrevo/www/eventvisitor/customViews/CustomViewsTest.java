/*
 * Lays out two custom views inside a Robolectric activity and checks where things land. FlowLayout
 * gets three margined chips and is measured with an exact width and an at-most height; the test
 * then reads child positions and the layout's own height. CirclePageIndicator is bound to a
 * three-page ViewPager and drawn into a bitmap, and the pixel at each dot's centre shows which dot
 * is filled. NATIVE graphics mode makes drawing write real pixels into that bitmap.
 */
package com.fenrevo.www.eventvisitor.customViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity to
     * use as the views' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Width is exact, but height is AT_MOST, so the view reports the height its content needs;
     * layout then uses that measured height.
     */
    private static void measureAndLayout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /**
     * Each chip has the given width, a height of 40 and the same margin on all four sides;
     * MarginLayoutParams lets FlowLayout read those margins.
     */
    private View child(int width, int margin) {
        TextView chip = new TextView(activity);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, 40);
        params.setMargins(margin, margin, margin, margin);
        chip.setLayoutParams(params);
        return chip;
    }

    @Test
    public void flowLayoutWrapsChildrenIntoRowsByTheirWidths() {
        FlowLayout flow = new FlowLayout(activity);
        View first = child(120, 10);
        View second = child(120, 10);
        View third = child(120, 10);
        flow.addView(first);
        flow.addView(second);
        flow.addView(third);
        measureAndLayout(flow, 300, 1000);

        // Two chips of 140 with their margins fit in 300; the third starts a second row.
        assertEquals(10, first.getLeft());
        // The first chip sits at its left margin, 10, and ends at 130; its right margin makes 140,
        // and the second chip's own margin puts it at 150. Together the two chips need 280 of the
        // 300. A third would need 420, so it wraps.
        assertEquals(150, second.getLeft());
        assertEquals(first.getTop(), second.getTop());
        assertEquals(10, third.getLeft());
        // A row is 40 tall plus top and bottom margins of 10, so it is 60 high. The third chip's
        // top is 60 + 10 = 70, and two rows measure 120.
        assertEquals(70, third.getTop());
        assertEquals(120, flow.getMeasuredHeight());

        // A GONE child takes no space, so only one row of 60 is left.
        third.setVisibility(View.GONE);
        measureAndLayout(flow, 300, 1000);
        assertEquals(60, flow.getMeasuredHeight());
    }

    @Test
    public void circlePageIndicatorFillsTheDotOfThePagersPage() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        CirclePageIndicator indicator = new CirclePageIndicator(activity);
        indicator.setViewPager(pager);
        indicator.setRadius(10);
        // A black background means a dot centre reads white only where the fill is drawn.
        indicator.setBackgroundColor(Color.BLACK);
        measureAndLayout(indicator, 90, 100);

        // Three dots of radius 10, 30 apart, centred: x = 15, 45, 75.
        assertEquals(Color.WHITE, centreOfDot(indicator, 15));
        assertNotEquals(Color.WHITE, centreOfDot(indicator, 45));

        // Each call to centreOfDot draws the view again, so the pixel reflects the pager's current
        // item; page 2 fills the third dot at x = 75.
        pager.setCurrentItem(2);
        assertNotEquals(Color.WHITE, centreOfDot(indicator, 15));
        assertEquals(Color.WHITE, centreOfDot(indicator, 75));
    }

    /**
     * The view must be laid out first, since the bitmap takes its width and height. The pixel is
     * read on the vertical midline, where the dots' centres lie.
     */
    private static int centreOfDot(View view, int x) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, view.getHeight() / 2);
    }
}
