/*
 * Shows account entries as tiles in a RecyclerView, each with a title, a price and an optional
 * picture loaded by Glide. A click on a tile's container passes the entry and its position to the
 * listener set through setOnItemClickListener, if one is set. ShopAdapter uses it for the grid
 * nested in each category row and hands it the holder's own list.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evreza.kjb.R;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.util.DensityUtils;
import com.evreza.kjb.util.ScreenUtils;

import java.util.List;

public class RvvAdapter extends RecyclerView.Adapter<RvvAdapter.ViewHolder> {

    private List<AccountEntity> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    public RvvAdapter(Context mContext, List<AccountEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the tile the parent's layout
        // params without adding it to the parent; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detaillist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).getAccount_name());
        holder.tv_price.setText("¥"+mList.get(position).getPrice());
        // A null or empty picture URL hides the image with INVISIBLE rather than GONE, so the
        // image still takes up its space in the tile.
        if(mList.get(position).getPic()!=null&&!mList.get(position).getPic().equals("")){
            holder.iv_pic.setVisibility(View.VISIBLE);
            // The picture is center-cropped to a square a third of the screen width less 10dp on
            // each side. For example, on a 1080px screen where dp2px gives 30 for 10dp, each side
            // is 360 - 30 = 330px. The loading image shows both while loading and on error.
            Glide.
                    with(mContext).
                    load(mList.get(position).getPic()).
                    error(R.mipmap.loading).
                    placeholder(R.mipmap.loading).
                    dontAnimate().
                    centerCrop().
                    override(ScreenUtils.getScreenWidth(mContext)/3- DensityUtils.dp2px(mContext,10), ScreenUtils.getScreenWidth(mContext)/3-DensityUtils.dp2px(mContext,10)).
                    diskCacheStrategy(DiskCacheStrategy.ALL). //缓存源资源和转换后的资源
                    into(holder.iv_pic);
        }else{
            holder.iv_pic.setVisibility(View.INVISIBLE);
        }

        // The click handler captures the position at bind time; every bind sets a new handler, so
        // a recycled tile reports its current entry.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.OnItemClick(mList.get(position),position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        if(mList==null){
            return 0;
        }else{
            return mList.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void OnItemClick(AccountEntity mAccountEntity, int position);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView iv_pic;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.ll_parent)
        LinearLayout ll_parent;
        @Bind(R.id.tv_title)
        TextView tv_title;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
