/*
 * Fills a record row's five text fields from the inflated row, and sets them back to null on
 * unbind.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class RecordAdapter$ViewHolder$$ViewBinder<T extends com.evreza.kjb.adapter.RecordAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five ids must be present in the bound layout, since findRequiredView fails on a missing
    // view; castView then checks each one against its TextView field.
    view = finder.findRequiredView(source, R.id.tv_orderid, "field 'tv_orderid'");
    target.tv_orderid = finder.castView(view, R.id.tv_orderid, "field 'tv_orderid'");
    view = finder.findRequiredView(source, R.id.tv_orderstatus, "field 'tv_orderstatus'");
    target.tv_orderstatus = finder.castView(view, R.id.tv_orderstatus, "field 'tv_orderstatus'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_addtime, "field 'tv_addtime'");
    target.tv_addtime = finder.castView(view, R.id.tv_addtime, "field 'tv_addtime'");
  }

  /**
   * After this the holder's fields are null, so the holder must be bound again before any row code
   * touches them.
   */
  @Override public void unbind(T target) {
    target.tv_orderid = null;
    target.tv_orderstatus = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_addtime = null;
  }
}
