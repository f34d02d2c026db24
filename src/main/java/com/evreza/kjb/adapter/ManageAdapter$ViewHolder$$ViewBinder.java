/*
 * Binds the four views of a category row into ManageAdapter.ViewHolder: the title, the nested list
 * gv_manage, the background layout ll_bg and the tv_goToTypeList text. Each lookup goes through
 * findRequiredView, so a missing id stops binding. castView checks each view against the field's
 * declared type, such as MyListView for gv_manage.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.view.MyListView;

public class ManageAdapter$ViewHolder$$ViewBinder<T extends ManageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.gv_manage, "field 'gv_manage'");
    target.gv_manage = finder.castView(view, R.id.gv_manage, "field 'gv_manage'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.tv_goToTypeList, "field 'tv_goToTypeList'");
    target.tv_goToTypeList = finder.castView(view, R.id.tv_goToTypeList, "field 'tv_goToTypeList'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.gv_manage = null;
    target.ll_bg = null;
    target.tv_goToTypeList = null;
  }
}
