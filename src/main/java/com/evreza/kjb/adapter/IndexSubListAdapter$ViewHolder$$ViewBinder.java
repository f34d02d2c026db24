/*
 * Copies the four views of one index list row into an IndexSubListAdapter.ViewHolder and clears
 * them again. bind looks up each id in the source with findRequiredView, which fails when the view
 * is absent, then casts it to the field's type with castView. unbind nulls the same four fields so
 * the holder no longer references the row's views.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class IndexSubListAdapter$ViewHolder$$ViewBinder<T extends IndexSubListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_price = null;
  }
}
