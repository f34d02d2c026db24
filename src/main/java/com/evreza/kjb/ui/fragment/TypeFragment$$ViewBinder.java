/*
 * ButterKnife binder that connects TypeFragment's view fields to the views in a given source. bind
 * looks up each required id, casts the view to the field's declared type and assigns it. unbind
 * nulls the same seven fields, so it must run after bind and once the views are no longer used.
 */
package com.evreza.kjb.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class TypeFragment$$ViewBinder<T extends TypeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted field name goes into
   * that error message, so any layout passed in must contain all seven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.top_list, "field 'top_list'");
    target.top_list = finder.castView(view, R.id.top_list, "field 'top_list'");
    view = finder.findRequiredView(source, R.id.second_list, "field 'second_list'");
    target.second_list = finder.castView(view, R.id.second_list, "field 'second_list'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'iv_menu'");
    target.iv_menu = finder.castView(view, R.id.iv_menu, "field 'iv_menu'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
  }

  /**
   * Clearing the fields drops the fragment's references to the old view tree. Any code that reads
   * these fields afterwards sees null until the next bind.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.top_list = null;
    target.second_list = null;
    target.tv_nodata = null;
    target.mPtrFrame = null;
    target.iv_menu = null;
    target.ll_nodata = null;
  }
}
