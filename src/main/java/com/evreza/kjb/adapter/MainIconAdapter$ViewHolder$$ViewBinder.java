/*
 * Fills a MainIconAdapter.ViewHolder with the title text and icon image of one item. It fails
 * through findRequiredView if either id is missing, and unbind nulls both fields again.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class MainIconAdapter$ViewHolder$$ViewBinder<T extends MainIconAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.iv_icon = null;
  }
}
