/*
 * Lists category names in a ListView and marks one of them as selected. The selection is each
 * TypeEntity's issel flag. setSel sets it for one position, clears the rest and refreshes the
 * list. getView styles each row from its flag: a selected row shows the mark, a white background
 * and a primary-coloured title, and an unselected row hides the mark and uses the unselected
 * background and a black title.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.TypeEntity;

import java.util.List;

public class TopDataAdapter extends BaseAdapter {

    private List<TypeEntity> fusionProInfos;//分类集合
    private Context ctx;//上下文
    private LayoutInflater inflater;//Item填充器


    public TopDataAdapter(Context ctx, List<TypeEntity> fusionProInfos) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        //优化ListView
        final TypeEntity entity = fusionProInfos.get(position);
        ViewHolder holder = null;//ListView优化之ViewHolder

        // New rows keep their holder as the tag, and recycled rows reuse it, so the view lookups
        // happen once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(entity!=null){
            // Concatenating with an empty string turns the name into a String, whatever type the
            // getter returns.
            holder.tv_title.setText(entity.getAccount_name()+"");
            // Each branch sets the mark's visibility, the background and the text colour, so a
            // recycled row never keeps another row's styling.
            if(entity.isIssel()){
                holder.tv_selflag.setVisibility(View.VISIBLE);
                holder.ll_parent.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                holder.tv_title.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));

            }else{
                // GONE removes the mark from the layout as well as hiding it.
                holder.tv_selflag.setVisibility(View.GONE);
                holder.ll_parent.setBackgroundColor(ctx.getResources().getColor(R.color.type_selected_color));
                holder.tv_title.setTextColor(ctx.getResources().getColor(R.color.black));

            }
        }
        return convertView;
    }
    /**
     * A position outside 0..size-1 clears every flag, so no row shows as selected.
     */
    public void setSel(int position){
        for (int i = 0; i <fusionProInfos.size() ; i++) {
            if(i==position){
                fusionProInfos.get(i).setIssel(true);
            }else{
                fusionProInfos.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }
    // 内部类
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_selflag)
        TextView tv_selflag;
        @Bind(R.id.ll_parent)
        LinearLayout ll_parent;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
