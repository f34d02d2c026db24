/*
 * Looks up the login screen's five views in a ButterKnife source and assigns them to the matching
 * fields of a LoginActivity, then clears those fields again on unbind. The layout must already be
 * in place when bind runs, because each lookup is required and fails if its id is absent.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id and then cast to its field's type; the quoted description names the
    // field in the error if either step fails.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
    target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    target.tv_forgetpwd = (TextView) finder.castView(view, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = (EditText) finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = (EditText) finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = (Button) finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  /**
   * Clears exactly the fields bind set, so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.tv_register = null;
    target.tv_forgetpwd = null;
    target.edit_username = null;
    target.edit_pwd = null;
    target.btn_login = null;
  }
}
