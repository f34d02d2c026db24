/*
 * Fills an account tile's image, price, title and clickable container fields from the inflated
 * tile, and nulls them again on unbind.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class RvvAdapter$ViewHolder$$ViewBinder<T extends com.evreza.kjb.adapter.RvvAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the four ids must be in the tile layout, since findRequiredView fails on a missing
    // one; castView checks each view against its field type, which includes a LinearLayout here.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.ll_parent = finder.castView(view, R.id.ll_parent, "field 'll_parent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_price = null;
    target.ll_parent = null;
    target.tv_title = null;
  }
}
