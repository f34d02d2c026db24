/*
 * Feeds a list widget with one row per AccountEntity, showing its name, remark, price and an
 * optional picture. getView reuses a row the list hands back when it can, keeping the row's
 * ViewHolder in the view tag so the four child views are found once per inflated row. It then
 * fills them from the entity at the requested position. The list is held by reference, so the
 * caller's later changes to it are what the adapter reads.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evreza.kjb.R;
import com.evreza.kjb.entity.AccountEntity;

import java.util.List;

public class IndexSubListAdapter extends BaseAdapter {

    private Context ctx;
    private List<AccountEntity> fusionProInfos;
    private LayoutInflater inflater;

    public IndexSubListAdapter(Context context, List<AccountEntity> list) {
        this.ctx = context;
        this.fusionProInfos = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so a null list throws here.
        return fusionProInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return fusionProInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        final AccountEntity fusionProInfo = fusionProInfos.get(position);
        // A null entry skips all binding, so the row keeps whatever its views last held.
        if (fusionProInfo != null) {
            holder.tv_title.setText(fusionProInfo.getAccount_name());
            holder.tv_desc.setText(fusionProInfo.getRemark());
            // The price follows a yuan sign, so a price of 25 shows as "￥25".
            holder.tv_price.setText("￥"+fusionProInfo.getPrice());
            // A null or empty picture hides the image. Otherwise it is made visible again, since a
            // recycled row may arrive hidden, and Glide loads it, showing the default mipmap while
            // loading and on error.
            if (fusionProInfo.getPic() != null && !fusionProInfo.getPic().equals("")) {
                holder.iv_pic.setVisibility(View.VISIBLE);
                Glide.with(ctx)
                        .load(fusionProInfo.getPic())
                        .error(R.mipmap.defaut_z)
                        .placeholder(R.mipmap.defaut_z)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_pic);
            } else {
                holder.iv_pic.setVisibility(View.GONE);
            }


        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView iv_pic;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
