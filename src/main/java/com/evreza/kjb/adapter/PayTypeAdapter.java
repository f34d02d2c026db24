/*
 * Shows a list of payment options in a ListView, where each row has an icon, a name and a
 * selection mark. The selection lives in each PayType's issel flag. setSelect sets the flag for
 * one position, clears it for all others and refreshes the list, and getView picks the mark image
 * from the flag. getSelPosition reads the flags back to find the chosen row.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.PayType;

import java.util.List;

/**
 * 支付方式适配器
 */
public class PayTypeAdapter extends BaseAdapter {

    private List<PayType> fusionProInfos;//支付方式集合
    private Context ctx;//上下文
    private LayoutInflater inflater;//Item填充器
    public PayTypeAdapter(Context ctx, List<PayType> fusionProInfos) {
        this.ctx = ctx;
        this.fusionProInfos = fusionProInfos;
        inflater = LayoutInflater.from(this.ctx);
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

        final PayType entity=fusionProInfos.get(position);
        //优化ListView
        ViewHolder holder = null;//ListView优化之ViewHolder
        // A new row stores its holder as the tag and a recycled convertView already carries one,
        // so the view lookups run only once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paytype_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(entity!=null){
            holder.iv_icon.setImageResource(entity.getPayIcon());
            holder.tv_name.setText(entity.getPayName());
            // Both branches set the mark image, so a recycled row never keeps the previous item's
            // selection mark.
            if(entity.isIssel()){
                holder.radio_alipay.setImageResource(R.mipmap.hy_list_zficon_h);
            }else{
                holder.radio_alipay.setImageResource(R.mipmap.hy_list_zficon);
            }
        }
        return convertView;
    }
    /**
     * A position outside 0..size-1 clears every flag, which leaves no option selected.
     */
    public void setSelect(int position){
        for (int i = 0; i <fusionProInfos.size() ; i++) {
            if(i==position){
                fusionProInfos.get(i).setIssel(true);
            }else{
                fusionProInfos.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the first flagged index; if no row is flagged, or the list is empty, it returns 0,
     * the same value as the first row.
     */
    public int getSelPosition(){
        for (int i = 0; i <fusionProInfos.size() ; i++) {
            if(fusionProInfos.get(i).isIssel()){
                return i;
            }
        }
        return 0;
    }

    // 内部类
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.radio_alipay)
        ImageView radio_alipay;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
