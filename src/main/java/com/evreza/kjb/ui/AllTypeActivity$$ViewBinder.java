/*
 * Connects AllTypeActivity's back button, refresh frame and category grid to its layout. bind
 * finds each required id in the source, casts the view to the field's type and assigns it, and
 * unbind nulls the same three fields.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AllTypeActivity$$ViewBinder<T extends AllTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or mistyped view stops binding with an error naming the quoted field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.gridDiscover, "field 'gridDiscover'");
    target.gridDiscover = (GridView) finder.castView(view, R.id.gridDiscover, "field 'gridDiscover'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.mPtrFrame = null;
    target.gridDiscover = null;
  }
}
