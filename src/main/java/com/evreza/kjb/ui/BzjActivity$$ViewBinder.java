/*
 * Binds the four views of BzjActivity: the back icon, the amount input, the pay button and the
 * text tv_jm. bind finds each one by id in source and casts it onto target through the finder.
 * unbind sets the same four fields to null so the activity no longer holds its views.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class BzjActivity$$ViewBinder<T extends com.evreza.kjb.ui.BzjActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    view = finder.findRequiredView(source, R.id.tv_jm, "field 'tv_jm'");
    target.tv_jm = finder.castView(view, R.id.tv_jm, "field 'tv_jm'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.edit_money = null;
    target.btn_pay = null;
    target.tv_jm = null;
  }
}
