/*
 * Lists home-page sections: each IndexEntity gives a title, an embedded sub-list of its items and
 * a more link. Tapping a sub-list item opens ShopInfoActivity with that item as the shopinfo
 * extra. Tapping more broadcasts an action chosen by the section's type. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.IndexEntity;
import com.evreza.kjb.ui.ShopInfoActivity;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.view.MyListView;

import java.io.Serializable;
import java.util.List;

public class IndexListAdapter extends BaseAdapter {
    private Context ctx;
    /**
     * Read live by reference; a null entry skips all binding for its row.
     */
    private List<IndexEntity> fusionProInfos;
    private LayoutInflater inflater;


    public IndexListAdapter(Context ctx, List<IndexEntity> fusionProInfos) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IndexEntity fusionProInfo = fusionProInfos.get(position);
        if (fusionProInfo != null) {
            holder.tv_title.setText(fusionProInfo.getTitle());
            // An empty or null inner list clears the adapter a recycled row may still hold.
            if (fusionProInfo.getData() != null && fusionProInfo.getData().size() > 0) {
                // A new IndexSubListAdapter is made on every bind, so a recycled row never keeps
                // the previous section's items.
                IndexSubListAdapter adapter = new IndexSubListAdapter(ctx, fusionProInfo.getData());
                holder.lv_sublist.setAdapter(adapter);
                holder.lv_sublist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the tap's index within the sub-list, not the outer
                        // row's position. It selects the item from the same section's data list,
                        // and that item is cast to Serializable for the extra.
                        ctx.startActivity(new Intent(ctx, ShopInfoActivity.class).putExtra("shopinfo", (Serializable) fusionProInfo.getData().get(position)));
                    }
                });
            } else {
                holder.lv_sublist.setAdapter(null);
                holder.lv_sublist.setOnItemClickListener(null);
            }
            // The listener is replaced on every bind, so a recycled row's more link acts for the
            // section it now shows.
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int type = fusionProInfo.getType();
                    Intent intent = new Intent();
                    // Type 0 sends Contast.TYPE, type 1 sends PMINFO and type 2 sends DBINFO; any
                    // other type sends nothing.
                    switch (type) {
                        case 0:

                            intent.setAction(Contast.TYPE);
                            ctx.sendBroadcast(intent);
                            break;
                        case 1:
                            intent.setAction(Contast.PMINFO);
                            ctx.sendBroadcast(intent);
                            break;
                        case 2:
                            intent.setAction(Contast.DBINFO);
                            ctx.sendBroadcast(intent);
                            break;
                    }

                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_more)
        TextView tv_more;
        @Bind(R.id.lv_sublist)
        MyListView lv_sublist;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
