/*
 * Shows a grid of selectable entries: each MainIconEntity gives an icon loaded with Glide, its
 * account name and a checked or unchecked marker. Selection lives in the entities' issel flags.
 * setSelect rewrites every flag and refreshes the grid, and getSelPosition reads back the first
 * flagged index.
 */
package com.evreza.kjb.adapter;

import android.app.Activity;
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

public class GridSelectAdapter extends BaseAdapter {
    private Context ctx;
    private List<MainIconEntity> fusionProInfos;
    private LayoutInflater inflater;

    public GridSelectAdapter(Context ctx, List<MainIconEntity> fusionProInfos) {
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MainIconEntity fusionProInfo = fusionProInfos.get(i);
        // Rows are held by PayTypeAdapter's ViewHolder, not the nested one here. That same type
        // goes into the tag, so the cast on recycle matches, and grid_select_item must carry the
        // ids that holder binds.
        PayTypeAdapter.ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.grid_select_item, null);
            holder = new PayTypeAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PayTypeAdapter.ViewHolder) view.getTag();
        }

        if (fusionProInfo != null) {
            // The cast below requires ctx to be an Activity; the icon load is posted to that
            // Activity's UI thread.
            final PayTypeAdapter.ViewHolder iconHolder = holder;
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error and placeholder images are the same, and the disk cache is off, so
                    // each bind fetches the icon again unless Glide's memory cache still holds it.
                    Glide.with(ctx).load(fusionProInfo.getIcon())
                            .error(R.mipmap.defaut_z).placeholder(R.mipmap.defaut_z).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(iconHolder.iv_icon);
                }
            });
            holder.tv_name.setText(fusionProInfo.getAccount_name());
            if (fusionProInfo.isIssel()) {
                holder.radio_alipay.setImageResource(R.mipmap.hy_list_zficon_h);
            } else {
                holder.radio_alipay.setImageResource(R.mipmap.hy_list_zficon);
            }
        }
        return view;
    }

    /**
     * When position is in range, exactly one entry is flagged afterwards; an out-of-range position
     * clears every flag.
     */
    public void setSelect(int position) {
        for (int i = 0; i < fusionProInfos.size(); i++) {
            if (i == position) {
                fusionProInfos.get(i).setIssel(true);
            } else {
                fusionProInfos.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelPosition() {
        for (int i = 0; i < fusionProInfos.size(); i++) {
            if (fusionProInfos.get(i).isIssel()) {
                return i;
            }
        }
        // With no flagged entry, or an empty list, the result is 0, the same as when the first
        // entry is selected.
        return 0;
    }

    static class ViewHolder {
        @Bind(R.id.radio_alipay)
        ImageView radio_alipay;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
