/*
 * Fills a category tab's selection mark, title and container fields from the inflated row, and
 * nulls them on unbind.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class TopDataAdapter$ViewHolder$$ViewBinder<T extends com.evreza.kjb.adapter.TopDataAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three ids must be in the row layout: findRequiredView fails on a missing one, and
    // castView checks each view against its field type.
    view = finder.findRequiredView(source, R.id.tv_selflag, "field 'tv_selflag'");
    target.tv_selflag = finder.castView(view, R.id.tv_selflag, "field 'tv_selflag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.ll_parent = finder.castView(view, R.id.ll_parent, "field 'll_parent'");
  }

  @Override public void unbind(T target) {
    target.tv_selflag = null;
    target.tv_title = null;
    target.ll_parent = null;
  }
}
