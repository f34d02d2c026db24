/*
 * Shows categories in a RecyclerView, where each row has a title, a link to the whole category and
 * a three-column grid of its accounts run by a nested RvvAdapter. Each holder keeps its own list
 * and grid adapter. The first bind that has accounts builds the grid, and later binds refill the
 * list and refresh the grid, so the grid always reads the holder's list. Clicks on a grid tile go
 * up to this adapter's item listener, and clicks on the link go to its type listener. Both
 * listeners are read at click time, so they can be set or replaced whenever needed.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.util.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private List<TypeEntity> mList;
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    private OnTypeClickListener onTypeClickListener;
    public ShopAdapter(Context mContext, List<TypeEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).getName());
        // The link reports the whole category entry at the bound position, not a single account.
        holder.tv_goToTypeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTypeClickListener!=null){
                    onTypeClickListener.OnTypeClick(mList.get(position));
                }
            }
        });
        // A category with a null or empty sublist empties the holder's list, which a recycled row
        // may still hold from another category.
        if(mList.get(position).getSublist()!=null&&mList.get(position).getSublist().size()>0){
            // The list is cleared and refilled rather than replaced, because the nested adapter
            // was built on this same list object and would otherwise keep showing the old
            // contents.
            holder.list.clear();
            holder.list.addAll(mList.get(position).getSublist());

            // The layout manager, spacing decoration and adapter are attached only once per
            // holder; adding the decoration on every bind would stack another set of spacing each
            // time.
            if(holder.mRvAdapter==null){
                holder.mRvAdapter=new RvvAdapter(mContext,holder.list);
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                holder.gv_manage.setLayoutManager(manager);
                holder.gv_manage.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
                holder.gv_manage.setAdapter(holder.mRvAdapter);
                // Forwards to onItemClickListener at click time, so a listener set after the grid
                // was built still gets the clicks; position1 is the tile's index within this
                // category's grid, not the row's position.
                holder.mRvAdapter.setOnItemClickListener(new RvvAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AccountEntity mAccountEntity, int position1) {
                        if(onItemClickListener!=null){
                            onItemClickListener.OnItemClick(mAccountEntity,position1);
                        }
                    }
                });
            }else{
                holder.mRvAdapter.notifyDataSetChanged();
            }

        }else if(holder.mRvAdapter!=null){
            holder.list.clear();
            holder.mRvAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public int getItemCount() {
        // A null category list counts as empty.
        if(mList==null){
            return 0;
        }else{
            return mList.size();
        }
    }
    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }
    public interface OnTypeClickListener{
        void OnTypeClick(TypeEntity mTypeEntity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void OnItemClick(AccountEntity mAccountEntity,int position);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.gv_manage)
        RecyclerView gv_manage;
        @Bind(R.id.tv_goToTypeList)
        TextView tv_goToTypeList;
        @Bind(R.id.ll_bg)
        LinearLayout ll_bg;
        /**
         * Created on the first bind that has accounts and kept for the life of the holder; null
         * until then.
         */
        private RvvAdapter mRvAdapter;
        /**
         * The single list instance the nested adapter reads; binds change its contents but never
         * swap it for another list.
         */
        private List<AccountEntity> list=new ArrayList<>();
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
