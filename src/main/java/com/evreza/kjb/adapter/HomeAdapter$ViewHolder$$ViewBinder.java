/*
 * Binds HomeAdapter.ViewHolder's title TextView and its nested RecyclerView, found under rv_item,
 * from a row view. It fails with the field description if either id is missing or mistyped; unbind
 * nulls both.
 */
package com.evreza.kjb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    holder.rvItemItem = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_item, "field 'rvItemItem'"), R.id.rv_item, "field 'rvItemItem'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.tv_title = null;
    holder.rvItemItem = null;
  }
}
