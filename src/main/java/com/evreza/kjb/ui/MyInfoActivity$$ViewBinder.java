/*
 * Butter Knife binder for MyInfoActivity. bind finds each of eight views by id in the source,
 * casts it to the type of the matching target field and assigns it. unbind sets the same fields
 * back to null. Every lookup is required, so a layout missing any of these ids stops binding with
 * an error that names the field. The ids and fields must stay in step with the @Bind fields on
 * MyInfoActivity.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class MyInfoActivity$$ViewBinder<T extends com.evreza.kjb.ui.MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.edit_qq, "field 'edit_qq'");
    target.edit_qq = finder.castView(view, R.id.edit_qq, "field 'edit_qq'");
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'edit_mobile'");
    target.edit_mobile = finder.castView(view, R.id.edit_mobile, "field 'edit_mobile'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = finder.castView(view, R.id.edit_address, "field 'edit_address'");
    view = finder.findRequiredView(source, R.id.rl_changepwd, "field 'rl_changepwd'");
    target.rl_changepwd = finder.castView(view, R.id.rl_changepwd, "field 'rl_changepwd'");
    view = finder.findRequiredView(source, R.id.rl_bindemail, "field 'rl_bindemail'");
    target.rl_bindemail = finder.castView(view, R.id.rl_bindemail, "field 'rl_bindemail'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the references to views of the torn-down layout.
    target.iv_back = null;
    target.edit_username = null;
    target.edit_qq = null;
    target.edit_mobile = null;
    target.edit_address = null;
    target.rl_changepwd = null;
    target.rl_bindemail = null;
    target.btn_save = null;
  }
}
