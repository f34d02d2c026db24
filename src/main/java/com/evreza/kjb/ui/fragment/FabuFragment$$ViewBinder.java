/*
 * Copies the fragment's pull-to-refresh frame and icon grid from the inflated layout into its
 * fields. Binding fails, naming the quoted field, if either id is missing or of the wrong type,
 * and unbind nulls both fields again.
 */
package com.evreza.kjb.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FabuFragment$$ViewBinder<T extends FabuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.gridDiscover, "field 'gridDiscover'");
    target.gridDiscover = (GridView) finder.castView(view, R.id.gridDiscover, "field 'gridDiscover'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both references lets the old views be released after the fragment's view is
    // destroyed.
    target.mPtrFrame = null;
    target.gridDiscover = null;
  }
}
