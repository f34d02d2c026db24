/*
 * Feeds a list widget from a list of MainIconEntity, giving each entry one built-in single-text
 * row that shows its account_name. The list is kept by reference, not copied, so later changes to
 * it appear after the adapter is refreshed. getItemId returns the position, so ids move when
 * entries move.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evreza.kjb.entity.MainIconEntity;

import java.util.List;

/**
 * Rows of a choice popup, one name per entry.
 */
public class CategoryListAdapter extends BaseAdapter {
    private List<MainIconEntity> list;
    private LayoutInflater inflater;

    public CategoryListAdapter(Context ctx, List<MainIconEntity> list) {
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView inflates a new row; recycled rows are reused. The TextView
            // cast below works because simple_list_item_1's root view is a TextView.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getAccount_name());
        return convertView;
    }
}
