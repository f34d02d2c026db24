/*
 * Adapts a list of MainIconEntity to item views that hold a title and an icon. Each item view is
 * inflated once from main_icon_item and then recycled, with its ViewHolder kept in the view tag.
 * getView rebinds the title, then reloads or hides the icon for the entity at the requested
 * position.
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
import com.evreza.kjb.entity.MainIconEntity;

import java.util.List;

public class MainIconAdapter extends BaseAdapter {

    private Context ctx;
    private List<MainIconEntity> fusionProInfos;
    private LayoutInflater inflater;

    public MainIconAdapter(Context context, List<MainIconEntity> list) {
        this.ctx = context;
        this.fusionProInfos = list;
        inflater = LayoutInflater.from(ctx);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the root layout params in the item layout are not
            // applied from the list.
            convertView = inflater.inflate(R.layout.main_icon_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        final MainIconEntity fusionProInfo = fusionProInfos.get(position);
        // Null entries are skipped, leaving a recycled item's previous title and icon in place.
        if (fusionProInfo != null) {
            holder.tv_title.setText(fusionProInfo.getAccount_name());
            int remainder = position%4;


            // Icon visibility is set on both branches because the view may come from another item.
            // Glide shows the loading mipmap until the image arrives, and keeps it if loading
            // fails.
            if (fusionProInfo.getIcon() != null && !fusionProInfo.getIcon().equals("")) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                Glide.with(ctx)
                        .load(fusionProInfo.getIcon())
                        .error(R.mipmap.loading)
                        .placeholder(R.mipmap.loading)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_icon);
            } else {
                holder.iv_icon.setVisibility(View.GONE);
            }


        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
