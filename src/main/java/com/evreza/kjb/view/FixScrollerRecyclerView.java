package com.evreza.kjb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The home screen's list, inside FixScrollerPtrFrameLayout.
 */
public class FixScrollerRecyclerView extends RecyclerView {

    public FixScrollerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
