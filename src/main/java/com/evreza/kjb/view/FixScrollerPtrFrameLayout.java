package com.evreza.kjb.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame that leaves sideways drags (the banner's) to its content.
 */
public class FixScrollerPtrFrameLayout extends PtrFrameLayout {

    public FixScrollerPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }
}
