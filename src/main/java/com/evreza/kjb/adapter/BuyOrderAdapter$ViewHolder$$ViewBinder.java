/*
 * Fills the six TextView fields of BuyOrderAdapter.ViewHolder from an order row view, and clears
 * them again on unbind; ButterKnife.bind in the holder's constructor reaches bind.
 */
package com.evreza.kjb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class BuyOrderAdapter$ViewHolder$$ViewBinder<T extends BuyOrderAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // Each field goes through findRequiredView, which fails with the quoted field description when
    // the id is absent from source, and then through castView, which fails the same way when the
    // view is not a TextView. A layout edit that drops or retypes any of these ids breaks at bind
    // time.
    holder.tv_orderid =((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_orderid, "field 'tv_orderid'"), R.id.tv_orderid, "field 'tv_orderid'"));
    holder.tv_orderstatus = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_orderstatus, "field 'tv_orderstatus'"), R.id.tv_orderstatus, "field 'tv_orderstatus'"));
    holder.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    holder.tv_desc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'"));
    holder.tv_price = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'"));
    holder.tv_ordertype = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_ordertype, "field 'tv_ordertype'"), R.id.tv_ordertype, "field 'tv_ordertype'"));
  }

  @Override
  public void unbind(T holder)
  {
    // Nulling every field drops the holder's references to the row views.
    holder.tv_orderid = null;
    holder.tv_orderstatus = null;
    holder.tv_title = null;
    holder.tv_desc = null;
    holder.tv_price = null;
    holder.tv_ordertype = null;
  }
}
