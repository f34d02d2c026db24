/*
 * Binds RegActivity's ten form views by looking up each id in source through the Finder and
 * casting the view to the field's type, and unbind clears the same ten fields. Each lookup is
 * required, so a layout missing any of these ids fails in bind, and the error message names the
 * field.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class RegActivity$$ViewBinder<T extends com.evreza.kjb.ui.RegActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and castView checks the found view
   * against the field's declared type; both use the description string in their errors.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    target.edit_pwdsure = finder.castView(view, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'");
    target.edit_email = finder.castView(view, R.id.edit_email, "field 'edit_email'");
    view = finder.findRequiredView(source, R.id.tv_user_agent, "field 'tv_user_agent'");
    target.tv_user_agent = finder.castView(view, R.id.tv_user_agent, "field 'tv_user_agent'");
    view = finder.findRequiredView(source, R.id.tv_user_ys, "field 'tv_user_ys'");
    target.tv_user_ys = finder.castView(view, R.id.tv_user_ys, "field 'tv_user_ys'");
    view = finder.findRequiredView(source, R.id.cbx_protocol, "field 'cbx_protocol'");
    target.cbx_protocol = finder.castView(view, R.id.cbx_protocol, "field 'cbx_protocol'");
    view = finder.findRequiredView(source, R.id.edit_aoqingcode, "field 'edit_aoqingcode'");
    target.edit_aoqingcode = finder.castView(view, R.id.edit_aoqingcode, "field 'edit_aoqingcode'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer holds its views; a field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.edit_username = null;
    target.edit_pwd = null;
    target.edit_pwdsure = null;
    target.btn_register = null;
    target.edit_email = null;
    target.tv_user_agent = null;
    target.tv_user_ys = null;
    target.cbx_protocol = null;
    target.edit_aoqingcode = null;
  }
}
