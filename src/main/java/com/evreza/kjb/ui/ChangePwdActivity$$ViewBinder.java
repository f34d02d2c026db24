/*
 * Connects ChangePwdActivity's view fields to its layout for ButterKnife. bind looks up each of
 * the five ids in the source view tree and casts the view into the matching field on the target,
 * and unbind sets those same fields back to null.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so every id
    // here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_orgipwd, "field 'edit_orgipwd'");
    target.edit_orgipwd = finder.castView(view, R.id.edit_orgipwd, "field 'edit_orgipwd'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    target.edit_pwdsure = finder.castView(view, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    view = finder.findRequiredView(source, R.id.btn_modify, "field 'btn_modify'");
    target.btn_modify = finder.castView(view, R.id.btn_modify, "field 'btn_modify'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_orgipwd = null;
    target.edit_pwd = null;
    target.edit_pwdsure = null;
    target.btn_modify = null;
  }
}
