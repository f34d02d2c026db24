/*
 * Looks up the fragment's pull-to-refresh frame and list by id in the inflated layout and stores
 * them in its fields; unbind sets both fields back to null.
 */
package com.evreza.kjb.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.view.FixScrollerPtrFrameLayout;
import com.evreza.kjb.view.FixScrollerRecyclerView;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the quoted field when the id is absent, and
        // castView converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
        target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    }

    @Override public void unbind(T target) {
        target.mPtrFrame = null;
        target.lv_list = null;
    }
}
