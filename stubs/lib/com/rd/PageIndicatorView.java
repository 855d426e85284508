// Stand-in for the pageindicatorview library's PageIndicatorView (not served by any registry): draws one dot per page, the selected one highlighted.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFromPager();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelection(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = (pager, oldAdapter, newAdapter) -> observeAdapter(newAdapter);

    public PageIndicatorView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet reaches View only: unlike the library, no piv_ attributes (radius, colours,
     * animation type) are read, so size and colours stay fixed.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        selection = Math.min(selection, Math.max(0, this.count - 1));
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        if (selection >= 0 && selection < count) {
            this.selection = selection;
            // The selection jumps with a plain redraw, where the library animates the move from
            // one dot to the next.
            invalidate();
        }
    }

    /** Follows the pager's page count and selected page. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        observeAdapter(pager != null ? pager.getAdapter() : null);
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
        }
    }

    /** With no pager set, the indicator follows the first ViewPager beside it in its parent. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (viewPager == null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewPager) {
                    setViewPager((ViewPager) group.getChildAt(i));
                    break;
                }
            }
        }
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter != null)
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        observedAdapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(adapterObserver);
        updateFromPager();
    }

    private void updateFromPager() {
        setCount(observedAdapter != null ? observedAdapter.getCount() : 0);
        if (viewPager != null)
            setSelection(viewPager.getCurrentItem());
    }

    private float radius() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = radius();
        int width = (int) (count * 2 * r + Math.max(0, count - 1) * 2 * r) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * r) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0)
            return;
        float r = radius();
        float total = count * 2 * r + (count - 1) * 2 * r;
        float x = (getWidth() - total) / 2f + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.rgb(0xFF, 0xC1, 0x07) : Color.GRAY);
            canvas.drawCircle(x, y, r, paint);
            x += 4 * r;
        }
    }
}
