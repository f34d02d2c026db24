/*
 * Copies the fragment's list view and pull-to-refresh frame from the inflated layout into its
 * fields. Binding fails, naming the quoted field, if either id is absent or has the wrong type,
 * and unbind nulls both fields again.
 */
package com.evreza.kjb.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FaXianFragment$$ViewBinder<T extends FaXianFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = (ListView) finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
  }

  @Override
  public void unbind(T target) {
    // Dropping both references lets the old views be released once the fragment's view is gone.
    target.lv_list = null;
    target.mPtrFrame = null;
  }
}
