/*
 * Binds tv_title, tv_desc and tv_addtime of a YongJingDetailAdapter.ViewHolder by id from the
 * source view, and sets those three fields back to null on unbind.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class YongJingDetailAdapter$ViewHolder$$ViewBinder<T extends YongJingDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these ids has no view, bind fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_addtime, "field 'tv_addtime'");
    target.tv_addtime = finder.castView(view, R.id.tv_addtime, "field 'tv_addtime'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_addtime = null;
  }
}
