/*
 * Butter Knife binder for ShopInfoActivity. bind finds nine views by id in the source, including
 * the pay-type list and the pay button, casts each one to the type of its target field and assigns
 * it. unbind sets all nine fields back to null. Each lookup is required, so a missing id or a view
 * of the wrong type stops binding with an error that names the field. The list must stay in step
 * with the @Bind fields on ShopInfoActivity.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class ShopInfoActivity$$ViewBinder<T extends com.evreza.kjb.ui.ShopInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the binding error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.edit_qq, "field 'edit_qq'");
    target.edit_qq = finder.castView(view, R.id.edit_qq, "field 'edit_qq'");
    view = finder.findRequiredView(source, R.id.edit_weixin, "field 'edit_weixin'");
    target.edit_weixin = finder.castView(view, R.id.edit_weixin, "field 'edit_weixin'");
    view = finder.findRequiredView(source, R.id.lv_paytype, "field 'lv_paytype'");
    target.lv_paytype = finder.castView(view, R.id.lv_paytype, "field 'lv_paytype'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field stops the activity from holding views of a torn-down layout.
    target.iv_back = null;
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_desc = null;
    target.edit_qq = null;
    target.edit_weixin = null;
    target.lv_paytype = null;
    target.btn_pay = null;
  }
}
