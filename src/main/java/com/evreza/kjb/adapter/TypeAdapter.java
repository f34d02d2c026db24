/*
 * Shows MainIconEntity items as rows of an icon and a name, inflated from type_item. Each new row
 * gets a ViewHolder stored as its tag, so a recycled row skips the view lookups. Icons load
 * through Glide with the defaut_z image as both placeholder and error image.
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

public class TypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context ctx;
	private List<MainIconEntity> fusionProInfos;


	public TypeAdapter(Context ctx,List<MainIconEntity> _fusionProInfos) {
		this.ctx = ctx;
		this.fusionProInfos=_fusionProInfos;
		this.inflater = LayoutInflater.from(this.ctx);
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
		// Ids are just positions, so an item's id changes if the list is reordered.
		return position;
	}
	@Override
	public View getView(int position, View cover, ViewGroup parent) {
		View view = cover;
		ViewHolder viewHolder;
		final MainIconEntity entity = fusionProInfos.get(position);
		if (view == null) {
			 view = inflater.inflate(R.layout.type_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			// A recycled row always carries the ViewHolder that was set when it was first
			// inflated.
			viewHolder = (ViewHolder) view.getTag();
		}
		// A null entity leaves a recycled row showing whatever it held before.
		if(entity!=null){
			Glide.with(ctx).load(entity.getIcon()).error(R.mipmap.defaut_z).placeholder(R.mipmap.defaut_z).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_icon);
			viewHolder.tv_title.setText(entity.getAccount_name());
		}

		return view;
	}

	static class ViewHolder {
		@Bind(R.id.iv_icon)
		ImageView iv_icon;
		@Bind(R.id.tv_title)
		TextView tv_title;
		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}

	}
}
