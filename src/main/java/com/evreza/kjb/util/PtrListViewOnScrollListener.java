package com.evreza.kjb.util;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Lets the pull-to-refresh frame pull only while the scrolled list is at its top, and pauses
 * Glide's loads while the list is dragged (pauseOnScroll) or flung (pauseOnFling).
 */
public class PtrListViewOnScrollListener implements AbsListView.OnScrollListener {
    private PtrFrameLayout ptrFrame;
    private boolean pauseOnScroll;
    private boolean pauseOnFling;

    public PtrListViewOnScrollListener(PtrFrameLayout ptrFrame, boolean pauseOnScroll, boolean pauseOnFling) {
        this.ptrFrame = ptrFrame;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            Glide.with(view.getContext()).pauseRequests();
        } else {
            Glide.with(view.getContext()).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atTop = firstVisibleItem == 0
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop());
        ptrFrame.setEnabled(atTop);
    }
}
