/*
 * Binds YongJinWithDrawRecordActivity's pull-to-refresh frame, list and back icon to their layout
 * views by id, and nulls them on unbind. lv_oranList is found under R.id.list_news, so the
 * description names the field rather than the id.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class YongJinWithDrawRecordActivity$$ViewBinder<T extends YongJinWithDrawRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.list_news, "field 'lv_oranList'");
    target.lv_oranList = finder.castView(view, R.id.list_news, "field 'lv_oranList'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override public void unbind(T target) {
    target.mPtrFrame = null;
    target.lv_oranList = null;
    target.iv_back = null;
  }
}
