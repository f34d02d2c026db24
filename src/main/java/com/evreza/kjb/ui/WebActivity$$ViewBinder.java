package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

/**
 * Sits in the same package as WebActivity because it writes the package-private fields directly.
 */
public class WebActivity$$ViewBinder<T extends com.evreza.kjb.ui.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'web_content'");
    target.web_content = finder.castView(view, R.id.web_content, "field 'web_content'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields on unbind stops the activity from holding its views.
    target.iv_back = null;
    target.web_content = null;
  }
}
