/*
 * Butter Knife binder for FabuTypeActivity. bind finds iv_back in the source view and casts it
 * onto the target field. unbind nulls the field so the activity stops holding the view.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

/**
 * Binds the back button by id; it is required.
 */
public class FabuTypeActivity$$ViewBinder<T extends com.evreza.kjb.ui.FabuTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
  }
}
