/*
 * Binds DbFragment's three annotated fields by looking up each id in the source and casting the
 * found view to the field's type. findRequiredView fails when an id is missing from the inflated
 * layout.
 */
package com.evreza.kjb.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DbFragment$$ViewBinder<T extends DbFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Clears the same three fields so the fragment keeps no references to its old views.
   */
  @Override
  public void unbind(T target) {
    target.lv_list = null;
    target.mPtrFrame = null;
    target.tv_title = null;
  }
}
