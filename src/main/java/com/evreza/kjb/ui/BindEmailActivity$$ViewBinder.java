/*
 * Wires the five views of BindEmailActivity to their fields: the back icon, the get-code button,
 * the email and code inputs, and the submit button. bind finds each view by id in source, casts it
 * through the finder and assigns it to target. unbind nulls the same fields so the activity no
 * longer holds its views. The finder's messages name the field that failed if a required view is
 * absent from the layout.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class BindEmailActivity$$ViewBinder<T extends com.evreza.kjb.ui.BindEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode'");
    target.btn_getcode = finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'");
    target.edit_email = finder.castView(view, R.id.edit_email, "field 'edit_email'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set; any field added to bind needs a matching line here.
    target.iv_back = null;
    target.btn_getcode = null;
    target.edit_email = null;
    target.edit_code = null;
    target.btn_register = null;
  }
}
