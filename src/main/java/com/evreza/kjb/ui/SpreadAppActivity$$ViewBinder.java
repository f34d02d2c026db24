/*
 * Binds SpreadAppActivity's views. bind looks up each of the fifteen view ids in the given source,
 * casts each view to its widget type and stores it in the field of the same name on the target.
 * unbind sets those same fields back to null. Every lookup is required, so a layout without one of
 * these ids stops binding with an error instead of leaving a field null.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

/**
 * The type parameter lets this binder fill any SpreadAppActivity, including a subclass, because it
 * only touches the fifteen package-visible fields declared there.
 */
public class SpreadAppActivity$$ViewBinder<T extends com.evreza.kjb.ui.SpreadAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reused for every lookup; each lookup result is consumed by the cast on
    // the next line before it is overwritten.
    View view;
    // findRequiredView fails with an error that includes the quoted description if the id is
    // absent. castView then fails the same way if the view is not an ImageView, so a layout change
    // surfaces here at bind time.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_yaoqing, "field 'tv_yaoqing'");
    target.tv_yaoqing = (TextView) finder.castView(view, R.id.tv_yaoqing, "field 'tv_yaoqing'");
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'btn_copy'");
    target.btn_copy = (Button) finder.castView(view, R.id.btn_copy, "field 'btn_copy'");
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tv_shuoming'");
    target.tv_shuoming = (TextView) finder.castView(view, R.id.tv_shuoming, "field 'tv_shuoming'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = (Button) finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.btn_shareimg, "field 'btn_shareimg'");
    target.btn_shareimg = (Button) finder.castView(view, R.id.btn_shareimg, "field 'btn_shareimg'");
    view = finder.findRequiredView(source, R.id.btn_sharelink, "field 'btn_sharelink'");
    target.btn_sharelink = (Button) finder.castView(view, R.id.btn_sharelink, "field 'btn_sharelink'");
    // iv_wximg is the image view that SpreadAppActivity later fills with the remote picture
    // through Glide.
    view = finder.findRequiredView(source, R.id.iv_wximg, "field 'iv_wximg'");
    target.iv_wximg = (ImageView) finder.castView(view, R.id.iv_wximg, "field 'iv_wximg'");
    view = finder.findRequiredView(source, R.id.iv_explain1, "field 'iv_explain1'");
    target.iv_explain1 = (ImageView) finder.castView(view, R.id.iv_explain1, "field 'iv_explain1'");
    view = finder.findRequiredView(source, R.id.iv_explain2, "field 'iv_explain2'");
    target.iv_explain2 = (ImageView) finder.castView(view, R.id.iv_explain2, "field 'iv_explain2'");
    view = finder.findRequiredView(source, R.id.iv_explain3, "field 'iv_explain3'");
    target.iv_explain3 = (ImageView) finder.castView(view, R.id.iv_explain3, "field 'iv_explain3'");
    view = finder.findRequiredView(source, R.id.tv_yg, "field 'tv_yg'");
    target.tv_yg = (TextView) finder.castView(view, R.id.tv_yg, "field 'tv_yg'");
    view = finder.findRequiredView(source, R.id.tv_comssion, "field 'tv_comssion'");
    target.tv_comssion = (TextView) finder.castView(view, R.id.tv_comssion, "field 'tv_comssion'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw'");
    target.btn_withdraw = (Button) finder.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record'");
    target.tv_record = (TextView) finder.castView(view, R.id.tv_record, "field 'tv_record'");
  }

  /**
   * Clears exactly the fields set in bind. After this the target holds no references to its views,
   * and any later access to them in the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_yaoqing = null;
    target.btn_copy = null;
    target.tv_shuoming = null;
    target.btn_save = null;
    target.btn_shareimg = null;
    target.btn_sharelink = null;
    target.iv_wximg = null;
    target.iv_explain1 = null;
    target.iv_explain2 = null;
    target.iv_explain3 = null;
    target.tv_yg = null;
    target.tv_comssion = null;
    target.btn_withdraw = null;
    target.tv_record = null;
  }
}
