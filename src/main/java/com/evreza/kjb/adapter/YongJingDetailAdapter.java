/*
 * Lists YongJinDetailEntity records, one yongjin_detail_item row each, showing the action, the
 * money amount and the add date. A new row gets a ViewHolder stored in its tag, and a recycled row
 * reads it back.
 */
package com.evreza.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.YongJinDetailEntity;

import java.util.List;

public class YongJingDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context ctx;
	private List<YongJinDetailEntity> fusionProInfos;


	public YongJingDetailAdapter(Context ctx,List<YongJinDetailEntity> _fusionProInfos) {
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
		return position;
	}
	@Override
	public View getView(int position, View cover, ViewGroup parent) {
		View view = cover;
		ViewHolder viewHolder;
		if (view == null) {
			 view = inflater.inflate(R.layout.yongjin_detail_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The entity is fetched after the holder is ready. Either order works because neither step
		// depends on the other.
		final YongJinDetailEntity entity = fusionProInfos.get(position);
		if(entity!=null){
			viewHolder.tv_title.setText(entity.getAction());
			// The amount is wrapped in a fixed prefix and a 元 suffix, so a money value of 5 reads
			// 佣金：5元.
			viewHolder.tv_desc.setText("佣金："+entity.getMoney()+"元");
			viewHolder.tv_addtime.setText(entity.getAdd_date());
		}

		return view;
	}

	static class ViewHolder {
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_desc)
		TextView tv_desc;
		@Bind(R.id.tv_addtime)
		TextView tv_addtime;
		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}

	}
}
