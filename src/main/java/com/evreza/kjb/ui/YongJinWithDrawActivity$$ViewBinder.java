/*
 * Connects YongJinWithDrawActivity's four view fields to the layout views with the same ids,
 * casting each to the field's type, and clears them again. bind asks the Finder for each id in
 * source; findRequiredView gets a field description for its error when a view is absent.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class YongJinWithDrawActivity$$ViewBinder<T extends YongJinWithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record'");
    target.tv_record = finder.castView(view, R.id.tv_record, "field 'tv_record'");
  }

  /**
   * Nulls every field bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_money = null;
    target.btn_pay = null;
    target.tv_record = null;
  }
}
