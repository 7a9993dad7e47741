package com.mivorio.dev623844.app737038;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid manager that, once attached, widens the span count so column width tracks the device's
 * screen width.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Held weakly so the manager does not keep a detached view alive; it is cleared on detach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    /**
     * Mirrors the last value passed to setSpanCount and is the starting point for each recompute.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int initialSpanCount) {
        super(context, initialSpanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerRef = new WeakReference<>(view);

        // adjust span count based on column width
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    /**
     * The result is always between initialSpanCount and initialSpanCount + 8. initialSpanCount
     * must be above zero or the division below fails.
     */
    protected final int computeSpanCount(int initialSpanCount) {
        RecyclerView view = recyclerRef.get();
        if (view == null) {
            return initialSpanCount;
        }

        // A listener is added on every call made while the width is still zero.
        if (view.getWidth() == 0) {
            // we don't know the width yet, set the span count when the layout occurs
            ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new SpanCountLayoutListener(view));
            return initialSpanCount;
        }

        Context context = view.getContext();
        if (!ScreenUtils.useAdaptiveColumns(context)) {
            return initialSpanCount;
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);

        // compute optimal span count based on measured width
        int measuredWidth = view.getWidth();

        // the ideal column width for the device
        int optimalWidth = screenWidth/initialSpanCount;

        // iterate through up to 9 column counts starting at the initial one and find the
        // column count with a column width closest to our ideal.

        int optimalSpanCount = initialSpanCount;
        int prevDiff = Integer.MAX_VALUE;
        int minDiff = Integer.MAX_VALUE;
        for (int i = 0; i < 9; i++ ) {
            int tmpSpanCount = initialSpanCount + i;
            int tmpWidth = measuredWidth / tmpSpanCount;
            int tmpDiff = Math.abs(tmpWidth - optimalWidth);
            if (tmpDiff < minDiff) {
                minDiff = tmpDiff;
                optimalSpanCount = tmpSpanCount;
            } else if (tmpDiff > prevDiff) {
                // the difference is growing again, return the
                // count with the smallest difference
                return optimalSpanCount;
            }

            prevDiff = tmpDiff;
        }

        return optimalSpanCount;
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;
        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removed before recomputing so this listener runs only once per deferral.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Assumes the view still uses a GridLayoutManager; any other manager fails the cast.
            GridLayoutManager manager = (GridLayoutManager)this.recyclerView.getLayoutManager();
            manager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
