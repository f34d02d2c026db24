/*
 * Binds the pull-to-refresh frame, list, back image and title of YongJinDetailListActivity from
 * their view ids through ButterKnife's Finder. Each found view is cast explicitly to its field
 * type, and unbind nulls all four fields.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class YongJinDetailListActivity$$ViewBinder<T extends YongJinDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    // The list field is bound from R.id.list_news; the quoted field name appears in the error if
    // that id is missing.
    view = finder.findRequiredView(source, R.id.list_news, "field 'lv_oranList'");
    target.lv_oranList = (ListView) finder.castView(view, R.id.list_news, "field 'lv_oranList'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Nulling the fields releases the activity's view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPtrFrame = null;
    target.lv_oranList = null;
    target.iv_back = null;
    target.tv_title = null;
  }
}
