/*
 * Fills RechargeActivity's four view fields from source by id, each one through findRequiredView
 * and then castView, and unbind clears the same fields again.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class RechargeActivity$$ViewBinder<T extends com.evreza.kjb.ui.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing from source, findRequiredView throws, and the message names the field,
   * such as field 'btn_pay'.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    view = finder.findRequiredView(source, R.id.lv_paytype, "field 'lv_paytype'");
    target.lv_paytype = finder.castView(view, R.id.lv_paytype, "field 'lv_paytype'");
  }

  /**
   * Nulls the same four fields that bind sets, so any field added to bind needs clearing here too.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.edit_money = null;
    target.btn_pay = null;
    target.lv_paytype = null;
  }
}
