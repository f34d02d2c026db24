/*
 * Fills a pay-type ViewHolder's three view fields from the inflated row, and clears them again on
 * unbind.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class PayTypeAdapter$ViewHolder$$ViewBinder<T extends com.evreza.kjb.adapter.PayTypeAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the layout being bound, because findRequiredView fails on a missing
    // view; castView then checks the found view against the field's type.
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'radio_alipay'");
    target.radio_alipay = finder.castView(view, R.id.radio_alipay, "field 'radio_alipay'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
  }

  @Override public void unbind(T target) {
    target.radio_alipay = null;
    target.tv_name = null;
    target.iv_icon = null;
  }
}
