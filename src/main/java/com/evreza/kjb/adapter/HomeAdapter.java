/*
 * Drives the home screen's RecyclerView as a stack of floors. Each HomeFloorBean's floorType picks
 * the row kind, and its untyped data field feeds that row. A banner floor hands its data list to a
 * HomeBannerHolder. A shop floor shows a title above a nested three-column grid of AccountEntity
 * items, and clicks in that grid are passed up to the listener set here. Any other floorType gets
 * a bare TextView row that onBindViewHolder leaves untouched.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.HomeFloorBean;
import com.evreza.kjb.entity.IndexEntity;
import com.evreza.kjb.util.GridSpacingItemDecoration;
import com.evreza.kjb.view.DefaultHolder;
import com.evreza.kjb.view.HomeBannerHolder;
import com.evreza.kjb.view.HomeBannerView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int TYPE_SHOP = 0;
    public static final int TYPE_BANNER = -1;
    /**
     * Owned by the adapter; setData appends instead of replacing, so a refresh needs clearData
     * first or floors repeat.
     */
    private List<HomeFloorBean> mData = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeFloorBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // data is cast according to the floor kind: a List for banners and an IndexEntity for
        // shops. A bean whose data does not match its floorType fails with a ClassCastException.
        Object data = mData.get(position).data;
        switch (type) {
            case TYPE_BANNER:
                if (holder instanceof HomeBannerHolder) {
                    HomeBannerHolder homeBannerHolder = (HomeBannerHolder) holder;
                    homeBannerHolder.bind((List) data);
                }
                break;
            case TYPE_SHOP:
                if (holder instanceof ViewHolder) {
                    ViewHolder shopHolder = (ViewHolder) holder;
                    IndexEntity indexEntity = (IndexEntity) data;
                    shopHolder.tv_title.setText(indexEntity.getTitle());
                    // The list is cleared and refilled in place, not replaced, because the nested
                    // adapter was built with this list object and later only gets
                    // notifyDataSetChanged.
                    shopHolder.list.clear();
                    shopHolder.list.addAll(indexEntity.getData());
                    // The layout manager, spacing decoration and adapter are set only once per
                    // holder; running addItemDecoration again on reuse would stack the spacing.
                    if (shopHolder.mRvAdapter == null) {
                        shopHolder.mRvAdapter = new RvvAdapter(context, shopHolder.list);
                        // 创建一个网格布局管理器
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                        // 给RecyclerView设置布局管理器
                        shopHolder.rvItemItem.setLayoutManager(layoutManager);
                        shopHolder.rvItemItem.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
                        // 给RecyclerView设置适配器
                        shopHolder.rvItemItem.setAdapter(shopHolder.mRvAdapter);
                        // The outer onItemClickListener is read at click time, so a listener set
                        // after binding still receives clicks.
                        shopHolder.mRvAdapter.setOnItemClickListener(new RvvAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(AccountEntity entity, int position) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.OnItemClick(entity, position);
                                }
                            }
                        });
                    } else {
                        shopHolder.mRvAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_BANNER:
                holder = new HomeBannerHolder(new HomeBannerView(viewGroup.getContext()));
                break;
            case TYPE_SHOP:
                // With a null parent, the layout params declared on item_home_item's root are not
                // applied to the row.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_home_item, null, false);
                holder = new ViewHolder(view);
                break;
            default:
                holder = new DefaultHolder(new TextView(viewGroup.getContext()));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list has no positions to bind, so the TYPE_SHOP fallback is reached only when
        // there is nothing to display.
        if (mData != null && mData.size() > 0) {
            return mData.get(position).floorType;
        }
        return TYPE_SHOP;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.rv_item)
        RecyclerView rvItemItem;
        private RvvAdapter mRvAdapter;
        private List<AccountEntity> list = new ArrayList<>();

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(AccountEntity entity, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
