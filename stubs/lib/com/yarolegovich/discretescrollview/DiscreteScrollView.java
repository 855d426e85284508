// Stand-in for the discretescrollview library's DiscreteScrollView (not served by any registry): a horizontal RecyclerView that snaps items to its centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class DiscreteScrollView extends RecyclerView {

    private ScaleTransformer itemTransformer;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list is always horizontal, and the library's dsv_orientation attribute is ignored. A
        // plain LinearLayoutManager with a LinearSnapHelper takes the place of the library's own
        // layout manager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }
        });
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    /** Scrolls until the item stands in the centre, not only until it is visible. */
    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null)
            return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerItems())
            super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
    }

    /**
     * Side padding of half the free space lets the first and last items reach the centre. When it
     * changes, the item that stood at the old padding's edge is kept in the centre; returns
     * whether the children must be laid out again.
     */
    private boolean centerItems() {
        if (getChildCount() == 0)
            return false;
        int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (side == getPaddingLeft() && side == getPaddingRight())
            return false;
        View centered = getChildAt(0);
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(getChildAt(i).getLeft() - getPaddingLeft()) < Math.abs(centered.getLeft() - getPaddingLeft()))
                centered = getChildAt(i);
        }
        int position = getChildAdapterPosition(centered);
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        if (position != NO_POSITION)
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        return true;
    }

    private void applyItemTransformer() {
        if (itemTransformer == null)
            return;
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0)
                continue;
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            itemTransformer.transformItem(child, (childCenter - center) / child.getWidth());
        }
    }
}
