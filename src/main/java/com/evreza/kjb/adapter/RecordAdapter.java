/*
 * Lists money records in a ListView with a single row layout for two kinds of record, chosen once
 * by the type given to the constructor. Type 0 shows an order: its id, a status label, the amount
 * with a plus sign, a title and the date. Any other type shows a withdrawal: the amount, a status
 * label, the amount received after the fee, the fee and the date.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.RecordEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 记录
 */
public class RecordAdapter extends BaseAdapter {

    private List<RecordEntity> fusionProInfos;//记录集合
    private Context ctx;//上下文
    private LayoutInflater inflater;//Item填充器
    /**
     * Only 0 is tested; every other value selects the withdrawal display.
     */
    private int type;

    /**
     * The type is fixed for the adapter's life, because nothing else assigns it.
     */
    public RecordAdapter(Context ctx, List<RecordEntity> fusionProInfos,int type) {
        this.ctx = ctx;
        this.fusionProInfos = fusionProInfos;
        inflater = LayoutInflater.from(this.ctx);
        this.type=type;
    }

    @Override
    public int getCount() {
        return fusionProInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return fusionProInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //优化ListView
        ViewHolder holder = null;//ListView优化之ViewHolder
        // A fresh row keeps its holder as the tag, so a recycled convertView skips the view
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordEntity entity=fusionProInfos.get(position);
        if(entity!=null){
            if(type==0){
                holder.tv_orderid.setText("单号："+entity.getOrderid());
                // Status codes 0, 1 and 2 each map to a label; any other code leaves the status
                // text empty rather than keeping a recycled row's old label.
                String orderstatus="";
                switch (entity.getOrderstatus()){
                    case 0:
                        orderstatus="未成功";
                        break;
                    case 1:
                        orderstatus="等待付款";
                        break;
                    case 2:
                        orderstatus="已成功";
                        break;
                }
                holder.tv_orderstatus.setText(orderstatus);
                // The amount is appended as returned, with no rounding or formatting.
                holder.tv_title.setText("+¥"+entity.getMoney());
                holder.tv_desc.setText(entity.getTitle());
                holder.tv_addtime.setText(entity.getAdd_date());
            }else{
                // Withdrawals reuse the order-id view for the amount and the title view for the
                // amount received.
                holder.tv_orderid.setText("提现金额："+entity.getMoney());
                String orderstatus="";
                // Same rule as for orders: only 0, 1 and 2 map to labels, and anything else shows
                // blank.
                switch (entity.getWithdraw_status()){
                    case 0:
                        orderstatus="已提交";
                        break;
                    case 1:
                        orderstatus="处理中";
                        break;
                    case 2:
                        orderstatus="成功";
                        break;
                }
                holder.tv_orderstatus.setText(orderstatus);
                // Amount received is money minus fee in exact decimals, e.g. "100.00" and "2.50"
                // show "-¥到帐金额：97.50"; a missing fee counts as 0.
                String fee = TextUtils.isEmpty(entity.getCouter_fee()) ? "0" : entity.getCouter_fee();
                holder.tv_title.setText("-¥到帐金额："+new BigDecimal(entity.getMoney()).subtract(new BigDecimal(fee)).toPlainString());
                // Prints the fee as returned, not the 0 substituted in the calculation above.
                holder.tv_desc.setText("手续费："+entity.getCouter_fee());
                holder.tv_addtime.setText(entity.getAdd_date());
            }

        }
        return convertView;
    }

    // 内部类
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_orderid)
        TextView tv_orderid;
        @Bind(R.id.tv_orderstatus)
        TextView tv_orderstatus;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_addtime)
        TextView tv_addtime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
