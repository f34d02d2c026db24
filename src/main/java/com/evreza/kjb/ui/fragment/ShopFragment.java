/*
 * Lists the second-level types passed in the arguments in a vertical RecyclerView drawn by
 * ShopAdapter. Tapping a type opens AccountListActivity with parent_id, oneclass_id and the chosen
 * type as twoclass_id. Tapping an entry opens ShopInfoActivity with that entry, but only when
 * Util.isNotFastClick allows it. Arguments are read only on first creation, and the instance is
 * retained only when a list was supplied.
 */
package com.evreza.kjb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.ShopAdapter;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.ui.AccountListActivity;
import com.evreza.kjb.ui.ShopInfoActivity;
import com.evreza.kjb.ui.fragment.lazyfragment.LazyFragment;
import com.evreza.kjb.util.Util;

import java.util.List;

public class ShopFragment extends LazyFragment {
	RecyclerView lv_list;
	ShopAdapter shopAdapter;
	List<TypeEntity> secondList;
	int parent_id, oneclass_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			// The type list is read under the key "threeclass_id", and the two ids are passed on
			// to every type tap.
			secondList = (List<TypeEntity>) bundle.getSerializable("threeclass_id");
			parent_id=bundle.getInt("parent_id");
			oneclass_id=bundle.getInt("oneclass_id");
			if (secondList == null) return;
			setRetainInstance(true);
		}
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_shop);
		lv_list = (RecyclerView) findViewById(R.id.lv_list);
		//添加一个线性布局管理器
		LinearLayoutManager llm = new LinearLayoutManager(getActivity()) {
			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		};

		//设置布局管理器
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		// Auto-measure lets the list be measured from its rows when its own height wraps its
		// content.
		llm.setAutoMeasureEnabled(true);
		//将布局管理器設定到 RecyclerView 中
		lv_list.setLayoutManager(llm);


		// The list does not take focus from a touch.
		lv_list.setFocusableInTouchMode(false);

		shopAdapter = new ShopAdapter(getActivity(), secondList);
		lv_list.setAdapter(shopAdapter);
		shopAdapter.setOnTypeClickListener(new ShopAdapter.OnTypeClickListener() {
			@Override
			public void OnTypeClick(TypeEntity item) {
				startActivity(new Intent(getActivity(), AccountListActivity.class).putExtra("parent_id",parent_id).putExtra("oneclass_id",oneclass_id).putExtra("twoclass_id", item));

			}
		});
		shopAdapter.setOnItemClickListener(new ShopAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(AccountEntity entity, int pos) {
				// The detail screen starts only when this check returns true.
				if (Util.isNotFastClick()) {
					getActivity().startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("shopinfo", entity));
				}
			}
		});
	}
}
