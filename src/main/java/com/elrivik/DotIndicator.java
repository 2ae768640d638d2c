/*
 * setViewPager moves the page listener from any earlier pager to the new one and requests layout,
 * because the dot count sets the measured width. getCount is 0 without a pager or adapter, so the
 * view then measures to zero width and draws nothing. Only onPageSelected redraws; scroll progress
 * is ignored.
 */
package com.elrivik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager's adapter, centred in a row; the current page's dot is filled,
 * the others are outlined. Redraws when the page changes.
 */
public class DotIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    // Width of each dot's cell, and the row's height.
    private final float cell;
    private ViewPager viewPager;

    public DotIndicator(Context context) {
        this(context, null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        cell = 14 * density;
        // One gray paint serves both styles; this width is the outline of unselected dots.
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width asks for one cell per page, so 5 pages at density 2 request 140 px.
        // resolveSize lets the parent's spec limit that.
        setMeasuredDimension(resolveSize((int) (getCount() * cell), widthMeasureSpec),
                resolveSize((int) cell, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // x is the first dot's centre: the row of cells is centred and half a cell is added. With
        // width 200 and 5 cells of 28, (200 - 140 + 28) / 2 = 44, giving dots at 44, 72, 100, 128
        // and 156.
        float x = (getWidth() - count * cell + cell) / 2;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * cell, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
