/*
 * Binds the seven password-reset views by id into a ForgetPwdActivity's fields and clears them on
 * unbind. Each view is found in source through the ButterKnife finder, which fails with the quoted
 * field description when the id is absent from the layout. The view is then cast to its field's
 * type, so a layout missing any of these ids cannot be bound.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode'");
    target.btn_getcode = finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'");
    target.edit_email = finder.castView(view, R.id.edit_email, "field 'edit_email'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    target.edit_pwdsure = finder.castView(view, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
  }

  /**
   * Nulls the same seven fields that bind set, letting the activity release its views.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.btn_getcode = null;
    target.edit_email = null;
    target.edit_code = null;
    target.edit_pwd = null;
    target.edit_pwdsure = null;
    target.btn_register = null;
  }
}
