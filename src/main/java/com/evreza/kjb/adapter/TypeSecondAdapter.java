/*
 * Shows AccountEntity items as rows of type_second_item with an optional picture, a name, a remark
 * and a price. Rows are reused through a ViewHolder kept in each view's tag. A click listener
 * field forwards a view's tagged AccountEntity to the MyClick callback set by setMyClickListener.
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
import com.evreza.kjb.entity.AccountEntity;

import java.util.List;

public class TypeSecondAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context ctx;
	private List<AccountEntity> fusionProInfos;
	private MyClick mc;

	private interface MyClick {
		void onClick(View v, AccountEntity account);
	}


	public TypeSecondAdapter(Context ctx,List<AccountEntity> _fusionProInfos) {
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
		final AccountEntity entity = fusionProInfos.get(position);
		if (view == null) {
			 view = inflater.inflate(R.layout.type_second_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if(entity!=null){
			// A null or empty pic hides the image with GONE, so the row collapses instead of
			// leaving a blank square. A recycled row must therefore be set VISIBLE again before
			// loading.
			if(entity.getPic()!=null&&!entity.getPic().equals("")) {
				viewHolder.iv_pic.setVisibility(View.VISIBLE);
				// Glide center-crops the picture to 250 by 250 pixels and caches it on disk.
				Glide.with(ctx).load(entity.getPic()).error(R.mipmap.defaut_z).placeholder(R.mipmap.defaut_z).dontAnimate().centerCrop().override(250,250).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_pic);
			}else{
				viewHolder.iv_pic.setVisibility(View.GONE);
			}
			viewHolder.tv_title.setText(entity.getAccount_name());
			viewHolder.tv_desc.setText(entity.getRemark());
			// The price gets a "¥" prefix by string concatenation, so a null price shows as ¥null.
			viewHolder.tv_price.setText("¥"+entity.getPrice());
		}
		return view;
	}
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must hold an AccountEntity or the cast fails. When no MyClick is set, the
			// click is ignored.
			AccountEntity account=(AccountEntity)v.getTag();
			if(mc!=null){
				mc.onClick(v,account);
			}
		}
	};
	private void setMyClickListener(MyClick mc){
		this.mc=mc;
	}
	static class ViewHolder {
		@Bind(R.id.iv_pic)
		ImageView iv_pic;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_desc)
		TextView tv_desc;
		@Bind(R.id.tv_price)
		TextView tv_price;
		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}

	}
}
