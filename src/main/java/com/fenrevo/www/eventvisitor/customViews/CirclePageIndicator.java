/*
 * Registers itself as the bound ViewPager's page change listener and keeps the selected page in
 * currentPage, redrawing on each selection. Every pager event is also passed on to an optional
 * second listener. Measuring and drawing both derive from the adapter's page count and the dot
 * radius r: each dot is 2r wide and dots are separated by gaps of r, so one dot's centre lies 3r
 * from the next.
 */
package com.fenrevo.www.eventvisitor.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.fenrevo.www.eventvisitor.interfaces.PageIndicator;

/**
 * One dot per page of the bound ViewPager, in a centred row; the current page's dot is filled, the
 * others are outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Paint for the current page's dot; strokePaint outlines all the others.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 3dp, for example 9px at density 3. The stroke is a third of the
        // radius but never under 1px.
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(Math.max(1, radius / 3));
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Binding the same pager again returns early, so the listener is never added twice.
        if (this.viewPager == viewPager) {
            return;
        }
        // The previous pager is detached, so it no longer moves this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // A pager must be bound first; viewPager is dereferenced without a check.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The page count may have changed, so the width is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // The width is count dots of 2r plus count - 1 gaps of r, plus padding and 1px for
        // truncation. For example, 4 pages at r = 9 give 72 + 27 + 1 = 100px plus padding. max
        // keeps a zero count from subtracting a gap.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // With no pager, no adapter or no pages, nothing is drawn.
        if (count == 0) {
            return;
        }
        float step = 3 * radius;
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        // left is the centre of the first dot: the left padding, plus half of the spare inner
        // width, plus r. For 100px of inner width and 4 dots at r = 9, the row is 99px wide, so
        // left = padding + 0.5 + 9, and the other centres follow at 27px steps.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int page = 0; page < count; page++) {
            canvas.drawCircle(left + page * step, centreY, radius, page == currentPage ? fillPaint : strokePaint);
        }
    }
}
