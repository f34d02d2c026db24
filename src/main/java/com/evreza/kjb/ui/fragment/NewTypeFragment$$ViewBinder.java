/*
 * Wires the three views that NewTypeFragment binds into its fields, and clears them again. For
 * each field, bind looks up the id in the source and fails with that field's description if the
 * view is absent. It then casts the view to the field's type.
 */
package com.evreza.kjb.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewTypeFragment$$ViewBinder<T extends NewTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'iv_menu'");
    target.iv_menu = finder.castView(view, R.id.iv_menu, "field 'iv_menu'");
    view = finder.findRequiredView(source, R.id.child_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.child_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_pager_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.main_pager_tabs, "field 'tabs'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the same three fields that bind set means the fragment keeps no views after
    // unbinding.
    target.iv_menu = null;
    target.viewPager = null;
    target.tabs = null;
  }
}
