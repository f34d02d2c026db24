/*
 * Links each view field of a MineFragment to the view with the matching resource id inside a given
 * source, and later clears those fields. bind looks up each id through the finder and casts the
 * result to the field's declared type. unbind sets the same fields back to null. The field list in
 * both methods has to match the @Bind fields of MineFragment, or some fields are left unset or
 * never cleared.
 */
package com.evreza.kjb.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

/**
 * Typed on the target, so any MineFragment subclass can be bound through this binder as well.
 */
public class MineFragment$$ViewBinder<T extends com.evreza.kjb.ui.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view, then cast it with castView to the field's type,
    // such as RelativeLayout or TextView. A layout whose view type differs from the field fails at
    // this point instead of on first use.
    view = finder.findRequiredView(source, R.id.llToLogin, "field 'llToLogin'");
    target.llToLogin = finder.castView(view, R.id.llToLogin, "field 'llToLogin'");
    view = finder.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.llUserInfo, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvUserId, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tvUserId, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.rl_publishaccount, "field 'rl_publishaccount'");
    target.rl_publishaccount = finder.castView(view, R.id.rl_publishaccount, "field 'rl_publishaccount'");
    view = finder.findRequiredView(source, R.id.rl_mytrade, "field 'rl_mytrade'");
    target.rl_mytrade = finder.castView(view, R.id.rl_mytrade, "field 'rl_mytrade'");
    view = finder.findRequiredView(source, R.id.rl_recharge, "field 'rl_recharge'");
    target.rl_recharge = finder.castView(view, R.id.rl_recharge, "field 'rl_recharge'");
    view = finder.findRequiredView(source, R.id.rl_bzj, "field 'rl_bzj'");
    target.rl_bzj = finder.castView(view, R.id.rl_bzj, "field 'rl_bzj'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rl_about'");
    target.rl_about = finder.castView(view, R.id.rl_about, "field 'rl_about'");
    // The field name differs from its id here, so the description string names the field mPtrFrame
    // and not the id.
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_yaoqing, "field 'tv_yaoqing'");
    target.tv_yaoqing = finder.castView(view, R.id.tv_yaoqing, "field 'tv_yaoqing'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rl_order'");
    target.rl_order = finder.castView(view, R.id.rl_order, "field 'rl_order'");
    view = finder.findRequiredView(source, R.id.rl_bindaccount, "field 'rl_bindaccount'");
    target.rl_bindaccount = finder.castView(view, R.id.rl_bindaccount, "field 'rl_bindaccount'");
    view = finder.findRequiredView(source, R.id.rl_withdraw, "field 'rl_withdraw'");
    target.rl_withdraw = finder.castView(view, R.id.rl_withdraw, "field 'rl_withdraw'");
    view = finder.findRequiredView(source, R.id.tvbalance, "field 'tvbalance'");
    target.tvbalance = finder.castView(view, R.id.tvbalance, "field 'tvbalance'");
    view = finder.findRequiredView(source, R.id.rl_complain, "field 'rl_complain'");
    target.rl_complain = finder.castView(view, R.id.rl_complain, "field 'rl_complain'");
    view = finder.findRequiredView(source, R.id.rl_kf, "field 'rl_kf'");
    target.rl_kf = finder.castView(view, R.id.rl_kf, "field 'rl_kf'");
    view = finder.findRequiredView(source, R.id.rl_yaoqing, "field 'rl_yaoqing'");
    target.rl_yaoqing = finder.castView(view, R.id.rl_yaoqing, "field 'rl_yaoqing'");
    view = finder.findRequiredView(source, R.id.rl_delself, "field 'rl_delself'");
    target.rl_delself = finder.castView(view, R.id.rl_delself, "field 'rl_delself'");
    view = finder.findRequiredView(source, R.id.rl_ys, "field 'rl_ys'");
    target.rl_ys = finder.castView(view, R.id.rl_ys, "field 'rl_ys'");
    view = finder.findRequiredView(source, R.id.rl_xy, "field 'rl_xy'");
    target.rl_xy = finder.castView(view, R.id.rl_xy, "field 'rl_xy'");
  }

  @Override
  public void unbind(T target) {
    target.llToLogin = null;
    target.llUserInfo = null;
    target.tvName = null;
    target.tvUserId = null;
    target.rl_publishaccount = null;
    target.rl_mytrade = null;
    target.rl_recharge = null;
    target.rl_bzj = null;
    target.rl_about = null;
    target.mPtrFrame = null;
    target.iv_icon = null;
    target.tv_yaoqing = null;
    target.rl_order = null;
    target.rl_bindaccount = null;
    target.rl_withdraw = null;
    target.tvbalance = null;
    target.rl_complain = null;
    target.rl_kf = null;
    target.rl_yaoqing = null;
    target.rl_delself = null;
    target.rl_ys = null;
    target.rl_xy = null;
  }
}
