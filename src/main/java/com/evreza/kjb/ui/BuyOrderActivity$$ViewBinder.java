/*
 * Binds the back icon, the pager and the tab strip of BuyOrderActivity. bind finds each view by id
 * in source and casts it onto target; main_pager goes to viewPager and main_pager_tabs goes to
 * tabs. unbind nulls all three fields again so the views are released.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class BuyOrderActivity$$ViewBinder<T extends com.evreza.kjb.ui.BuyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.main_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.main_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_pager_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.main_pager_tabs, "field 'tabs'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.viewPager = null;
    target.tabs = null;
  }
}
