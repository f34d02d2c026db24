/*
 * Finds the two ImageViews and one TextView of GridSelectAdapter.ViewHolder in a row view by id
 * and casts them to their field types. It fails with the quoted field description when an id is
 * missing or has the wrong view type; unbind nulls all three.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class GridSelectAdapter$ViewHolder$$ViewBinder<T extends GridSelectAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.radio_alipay = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.radio_alipay, "field 'radio_alipay'"), R.id.radio_alipay, "field 'radio_alipay'"));
    holder.tv_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'"));
    holder.iv_icon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.radio_alipay = null;
    holder.tv_name = null;
    holder.iv_icon = null;
  }
}
