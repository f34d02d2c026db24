package com.evreza.kjb.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The Mine screen's pull-to-refresh frame.
 */
public class CusPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
