/*
 * Wires the three views of BindAccountActivity to their fields and clears them again. bind finds
 * each view by id in source through the finder, casts it to the field's type and stores it on
 * target. unbind sets the same three fields back to null, so the views are no longer held.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class BindAccountActivity$$ViewBinder<T extends com.evreza.kjb.ui.BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.edit_money = null;
    target.btn_pay = null;
  }
}
