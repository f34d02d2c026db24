/*
 * Fills a category row's title, nested account grid, background container and link to the
 * category's full list, and clears all four on unbind.
 */
package com.evreza.kjb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class ShopAdapter$ViewHolder$$ViewBinder<T extends com.evreza.kjb.adapter.ShopAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // gv_manage is cast to its RecyclerView field type; like the other views, it must exist in the
    // row layout or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.gv_manage, "field 'gv_manage'");
    target.gv_manage = finder.castView(view, R.id.gv_manage, "field 'gv_manage'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.tv_goToTypeList, "field 'tv_goToTypeList'");
    target.tv_goToTypeList = finder.castView(view, R.id.tv_goToTypeList, "field 'tv_goToTypeList'");
  }

  /**
   * Only the bound views are cleared here; the holder's own adapter and list fields are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.gv_manage = null;
    target.ll_bg = null;
    target.tv_goToTypeList = null;
  }
}
