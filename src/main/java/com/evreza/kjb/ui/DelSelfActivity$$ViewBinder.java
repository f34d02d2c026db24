/*
 * Binds DelSelfActivity's back icon, account and password fields and submit button from the layout
 * by id, casting each view into its field. unbind clears the same four fields so the activity no
 * longer holds those views.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class DelSelfActivity$$ViewBinder<T extends DelSelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView fail, naming the field in its
    // message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_account = null;
    target.edit_pwd = null;
    target.btn_register = null;
  }
}
