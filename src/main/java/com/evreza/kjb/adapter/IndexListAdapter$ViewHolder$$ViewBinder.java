/*
 * Finds tv_title, tv_more and the lv_sublist MyListView in a row view for
 * IndexListAdapter.ViewHolder and casts each to its field type. It fails with the quoted field
 * description when one is missing or of another type; unbind sets all three back to null.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.view.MyListView;

public class IndexListAdapter$ViewHolder$$ViewBinder<T extends IndexListAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    holder.tv_more = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'"), R.id.tv_more, "field 'tv_more'"));
    holder.lv_sublist = ((MyListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_sublist, "field 'lv_sublist'"), R.id.lv_sublist, "field 'lv_sublist'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.tv_title = null;
    holder.tv_more = null;
    holder.lv_sublist = null;
  }
}
