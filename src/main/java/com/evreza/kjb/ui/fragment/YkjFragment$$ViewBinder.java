/*
 * Looks up the list view and the pull-to-refresh frame in the inflated layout by id and stores
 * them in the fragment's fields. unbind nulls both fields so the fragment no longer holds the
 * views.
 */
package com.evreza.kjb.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class YkjFragment$$ViewBinder<T extends YkjFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, so both views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.lv_list = null;
    target.mPtrFrame = null;
  }
}
