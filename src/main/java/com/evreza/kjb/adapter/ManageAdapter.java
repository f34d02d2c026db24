/*
 * Renders one row per TypeEntity, each with a title, a clickable text that reports the whole type,
 * and a nested MyListView that lists the type's sublist of AccountEntity through its own
 * TypeSecondAdapter. Clicks are not handled here but passed on to two optional listeners that the
 * owner sets. Both are read at click time, so setting them after the rows are shown still works.
 * Rows are recycled through the ViewHolder stored in the view tag.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.view.MyListView;

import java.util.List;

public class ManageAdapter extends BaseAdapter {

    private Context ctx;
    private List<TypeEntity> fusionProInfos;
    private LayoutInflater inflater;
    /**
     * Both listeners may stay null, and both click paths check before calling.
     */
    private OnIconClickListener onIconClickListener;
    private OnTypeClickListener onTypeClickListener;


    public ManageAdapter(Context context, List<TypeEntity> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manage_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据及监听
        final TypeEntity fusionProInfo = fusionProInfos.get(position);
        // Null entries skip binding and leave the row's old listeners and nested adapter in place.
        if (fusionProInfo != null) {
            holder.tv_title.setText(fusionProInfo.getName());

            // A new click listener is set on every bind so that it captures this row's entity,
            // replacing the one a recycled row carried.
            holder.tv_goToTypeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTypeClickListener != null)
                        onTypeClickListener.OnTypeClick(fusionProInfo);
                }
            });

            // A new TypeSecondAdapter is made on every bind; a null or empty sublist clears the
            // nested list a recycled row may still hold.
            if (fusionProInfo.getSublist() != null && fusionProInfo.getSublist().size() > 0) {
                TypeSecondAdapter adapter = new TypeSecondAdapter(ctx, fusionProInfo.getSublist());
                holder.gv_manage.setAdapter(adapter);
                // p is the index inside the sublist and position is the outer row, so tapping the
                // third entry of the second type calls OnIconClick(sublist.get(2), 2, 1). The
                // sublist is read again at click time, so it reflects changes made to the entity
                // since binding.
                holder.gv_manage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int p, long l) {
                        if (onIconClickListener != null)
                            onIconClickListener.OnIconClick(fusionProInfo.getSublist().get(p), p, position);
                    }
                });
            } else {
                holder.gv_manage.setAdapter(null);
                holder.gv_manage.setOnItemClickListener(null);
            }
        }
        return convertView;
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.gv_manage)
        MyListView gv_manage;
        @Bind(R.id.ll_bg)
        LinearLayout ll_bg;
        @Bind(R.id.tv_goToTypeList)
        TextView tv_goToTypeList;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped AccountEntity, its index p in the sublist and its parent row index
     * position_.
     */
    public interface OnIconClickListener {
        void OnIconClick(AccountEntity item, int p, int position_);
    }

    /**
     * Receives the TypeEntity whose tv_goToTypeList was tapped.
     */
    public interface OnTypeClickListener {
        void OnTypeClick(TypeEntity typeEntity);
    }
}
