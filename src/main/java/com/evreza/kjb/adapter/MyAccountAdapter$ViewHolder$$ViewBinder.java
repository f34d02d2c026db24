/*
 * Connects the twelve views of one account row to MyAccountAdapter.ViewHolder and detaches them
 * again. bind goes through the ids in a fixed order, each through findRequiredView, so an id
 * missing from the row stops binding at that point. unbind sets all twelve fields back to null.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class MyAccountAdapter$ViewHolder$$ViewBinder<T extends MyAccountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view that the ViewHolder constructor passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
    target.tv_qq = finder.castView(view, R.id.tv_qq, "field 'tv_qq'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'rl_contact'");
    target.rl_contact = finder.castView(view, R.id.rl_contact, "field 'rl_contact'");
    view = finder.findRequiredView(source, R.id.vv_spline, "field 'vv_spline'");
    // vv_spline is declared as a plain View, so it is assigned directly without castView's type
    // check.
    target.vv_spline = view;
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_zhibo, "field 'tv_zhibo'");
    target.tv_zhibo = finder.castView(view, R.id.tv_zhibo, "field 'tv_zhibo'");
    view = finder.findRequiredView(source, R.id.tv_rezheng, "field 'tv_rezheng'");
    target.tv_rezheng = finder.castView(view, R.id.tv_rezheng, "field 'tv_rezheng'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
    target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'");
    // iv_del is the last lookup, so a failure on any earlier id leaves it unassigned.
    view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del'");
    target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
  }

  /**
   * Only the holder's references are dropped and the views are untouched, so using a field after
   * unbind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tv_qq = null;
    target.tv_phone = null;
    target.rl_contact = null;
    target.vv_spline = null;
    target.iv_edit = null;
    target.tv_price = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_zhibo = null;
    target.tv_rezheng = null;
    target.tv_check = null;
    target.iv_del = null;
  }
}
