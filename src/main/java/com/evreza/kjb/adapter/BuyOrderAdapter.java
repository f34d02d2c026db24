/*
 * Lists purchase orders in a ListView, with each OrderEntity in the supplied list becoming one
 * buy_order_item row. A row shows the order number, a status label, title, description, price and
 * date. Rows are recycled through a ViewHolder kept in the view tag. The adapter reads the
 * caller's list directly, so changes to that list appear after notifyDataSetChanged.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.OrderEntity;

import java.util.List;

public class BuyOrderAdapter extends BaseAdapter {
    private Context ctx;
    /**
     * Held by reference, not copied; getCount and getView read it live.
     */
    private List<OrderEntity> fusionProInfos;
    private LayoutInflater inflater;

    public BuyOrderAdapter(Context ctx, List<OrderEntity> fusionProInfos) {
        this.ctx = ctx;
        this.fusionProInfos = fusionProInfos;
        inflater = LayoutInflater.from(this.ctx);
    }

    @Override
    public int getCount() {
        return fusionProInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return fusionProInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated view gets a new holder; a recycled view already carries one in
        // its tag from its first pass here.
        if (view == null) {
            view = inflater.inflate(R.layout.buy_order_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderEntity fusionProInfo = fusionProInfos.get(i);
        if (fusionProInfo != null) {
            holder.tv_orderid.setText("单号：" + fusionProInfo.getOrderid());
            String status = "";
            // Status 0, 1 and 2 map to the labels for in progress, completed and problem order;
            // any other value leaves the label as an empty string.
            switch (fusionProInfo.getProcess_status()) {
                case 0:
                    status = "进行中";
                    break;
                case 1:
                    status = "已完成";
                    break;
                case 2:
                    status = "问题单";
                    break;
            }
            holder.tv_orderstatus.setText(status);
            holder.tv_title.setText(fusionProInfo.getTitle());
            holder.tv_desc.setText(fusionProInfo.getDesc());
            // For a problem order, the plain description set just above is overwritten by the
            // description followed by the reason.
            if (fusionProInfo.getProcess_status() == 2) {
                holder.tv_desc.setText(fusionProInfo.getDesc() + "问题描述：" + fusionProInfo.getReason());
            }
            holder.tv_price.setText("¥" + fusionProInfo.getMoney());
            holder.tv_ordertype.setText("时间：" + fusionProInfo.getAdd_date());
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_orderid)
        TextView tv_orderid;
        @Bind(R.id.tv_orderstatus)
        TextView tv_orderstatus;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_ordertype)
        TextView tv_ordertype;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
