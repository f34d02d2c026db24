/*
 * Shows one top-level category as a strip of tabs over a pager of ShopFragment pages. On creation
 * it reads the top-level list cached under "parentList", or fetches it through loadMenu when the
 * cache is empty or can't be read. Either path picks an entry and hands it to loadMainIcon.
 * loadMainIcon fetches that entry, keeps the raw response in alldata, refills topDataList and
 * installs a new adapter and tab navigator. Each page then gets its second-level types from
 * BindSecondView, which parses alldata again. The menu icon opens a grid dialog over the cached
 * list to switch entries.
 */
package com.evreza.kjb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.dialog.IcGridSelectDialog;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.service.IndexService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.fragment.base.BaseFragment;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.SharedPreferencesUtils;
import com.evreza.kjb.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTypeFragment extends BaseFragment {
	@Bind(R.id.iv_menu)
	ImageView iv_menu;
	@Bind(R.id.child_pager)
	ViewPager viewPager;
	@Bind(R.id.main_pager_tabs)
	MagicIndicator tabs;

	/**
	 * A new adapter is created on each successful loadMainIcon response.
	 */
	MainPagerAdapter adapter;

	/**
	 * Tab entries of the current top-level entry. The same list object is cleared and refilled on
	 * each load and is read by both the pager adapter and the tab navigator.
	 */
	List<TypeEntity> topDataList = new ArrayList<>();

	/**
	 * The selected top-level entry. Its id is passed as parent_id to every page getItem builds, so
	 * it must be set before the adapter is installed.
	 */
	MainIconEntity currentMainIcon;

	/**
	 * Raw body of the last loadMainIcon response, parsed again by BindSecondView for each page.
	 */
	private String alldata;

	/**
	 * The bundle is empty, and this class never reads its arguments.
	 */
	public static NewTypeFragment newInstance() {
		NewTypeFragment fragment = new NewTypeFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_alltype_new, container,
				false);
		ButterKnife.bind(this, v);
		// onClick below reacts to this icon by offering the category dialog.
		iv_menu.setOnClickListener(this);

		try {
			// The cached value is the whole response stored by loadMenu, so it has that response's
			// shape: an object whose "data" holds the array of top-level entries.
			String str = (String) SharedPreferencesUtils.getParam(getActivity(),
					"parentList", "");
			if (str != null && !str.equals("")) {
				JSONObject object = new JSONObject(str);
				// Reading "data" with getString and parsing it again accepts either a nested array
				// or a string that holds one.
				JSONArray jsonArray = new JSONArray(object.getString("data"));
				// If the array is empty this list stays empty, the index chosen below becomes -1,
				// get throws, and the catch falls back to loadMenu.
				List<MainIconEntity> list = new ArrayList<MainIconEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					MainIconEntity mainIconEntity = new MainIconEntity();
					mainIconEntity.setAccount_name(jo
							.optString("account_name"));
					mainIconEntity.setIcon(jo.optString("icon"));
					mainIconEntity.setId(jo.optInt("id"));
					list.add(mainIconEntity);
				}

				// Starts on the third top-level entry, or on the last one when there are fewer.
				currentMainIcon = list.get(Math.min(2, list.size() - 1));
				loadMainIcon(currentMainIcon);
			} else {
				loadMenu();
			}
		} catch (Exception e) {
			System.out.println("eee:" + e.getMessage());
			// A cache that can't be read is fetched anew.
			loadMenu();
		}

		return v;
	}

	@Override
	public void onClick(View v) {
		// iv_back is matched but does nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			break;
		case R.id.iv_menu:
			try {
				String str = (String) SharedPreferencesUtils.getParam(getActivity(),
						"parentList", "");
				// With no cached list a click does nothing, since only loadMenu stores one.
				if (str != null && !str.equals("")) {
					JSONObject object = new JSONObject(str);
					JSONArray jsonArray = new JSONArray(
							object.getString("data"));
					List<MainIconEntity> list = new ArrayList<MainIconEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						MainIconEntity mainIconEntity = new MainIconEntity();
						mainIconEntity.setAccount_name(jo
								.optString("account_name"));
						mainIconEntity.setIcon(jo.optString("icon"));
						mainIconEntity.setId(jo.optInt("id"));
						list.add(mainIconEntity);
					}
					// The dialog lists the cached entries with the current one preselected.
					// Picking one replaces currentMainIcon and reloads the tabs for it.
					IcGridSelectDialog dialog = new IcGridSelectDialog(ctx,
							R.style.CustomDialog);
					dialog.setTitle("选择分类");
					dialog.setList(list);
					dialog.setSelectEntity(currentMainIcon);
					dialog.setOnGridSelectListener(new IcGridSelectDialog.OnGridSelectListener() {
						@Override
						public void OnGridSelect(MainIconEntity mainIconEntity) {
							currentMainIcon = mainIconEntity;
							loadMainIcon(currentMainIcon);
						}
					});
					dialog.show();
				}
			} catch (Exception e) {
				// A parse error is only printed, so the click then shows no dialog.
				System.out.println("eee:" + e.getMessage());
			}
			break;
		}
	}

	/**
	 * Fetches the top-level list and goes on only when its "data" array is non-empty. It then
	 * caches the whole response and loads an entry by the same index rule as onCreateView. An
	 * empty array leaves the cache and the view unchanged.
	 */
	public void loadMenu() {
		new IndexService().getType_new(new ICStringCallback(getActivity()) {
			@Override
			public void onError(Call call, Exception e) {
				handleError(e);
			}

			@Override
			public void onLoginAgainSuccess() {
				super.onLoginAgainSuccess();
				// When the callback reports a successful new login, the same request is sent again
				// from the start.
				loadMenu();
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				LogUtils.e(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONArray jsonArray;
					jsonArray = new JSONArray(jsonObject.getString("data"));
					if (jsonArray.length() > 0) {
						// The response is cached before the entries are read. A later failure in
						// the loop still leaves it stored, and onCreateView and the dialog read it
						// from there.
						SharedPreferencesUtils.setParam(getActivity(),
								"parentList", response);
						List<MainIconEntity> list = new ArrayList<MainIconEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jo = jsonArray.getJSONObject(i);
							MainIconEntity mainIconEntity = new MainIconEntity();
							mainIconEntity.setAccount_name(jo
									.optString("account_name"));
							mainIconEntity.setIcon(jo.optString("icon"));
							mainIconEntity.setId(jo.optInt("id"));
							list.add(mainIconEntity);
						}

						// Same third-entry rule as onCreateView.
						currentMainIcon = list.get(Math.min(2, list.size() - 1));
						loadMainIcon(currentMainIcon);
					}
				} catch (JSONException e) {
					ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
				}
			}
		});
	}

	/**
	 * Fetches one top-level entry by id. The tabs, adapter and tab strip are rebuilt only when
	 * "code" is 0 and "list" is non-empty. Any other response keeps the current pages, although
	 * alldata has already been replaced by then.
	 */
	private void loadMainIcon(final MainIconEntity mainIconEntity) {
		IndexService service = new IndexService();
		service.getAllData_new(mainIconEntity.getId(),
				new ICStringCallback(getActivity()) {

					@Override
					public void onError(Call call, Exception e) {
						handleError(e);
					}

					@Override
					public void onLoginAgainSuccess() {
						super.onLoginAgainSuccess();
						// Retries with the entry this call was made for, not with currentMainIcon,
						// which the dialog may have changed in the meantime.
						loadMainIcon(mainIconEntity);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						LogUtils.e(response);
						try {
							JSONObject jo = new JSONObject(response);
							// Stored before the code check, so even a response with a non-zero
							// code replaces what BindSecondView reads.
							alldata = response;
							if (jo.getInt("code") == 0) {
								JSONArray jsonArray = jo.getJSONArray("list");
								if (jsonArray.length() > 0) {
									// removeAll with itself as the argument empties the list in
									// place, keeping the same object the navigator's getCount
									// reads.
									topDataList
											.removeAll(topDataList);
									// issel counts entries, so only the first entry is marked
									// selected, which matches setCurrentItem(0) below.
									int issel = 0;
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray
												.getJSONObject(i);
										TypeEntity entity = new TypeEntity();
										entity.setAccount_name(jsonObject
												.optString("account_name"));
										entity.setId(jsonObject.optInt("id"));
										entity.setIcon(jsonObject
												.optString("icon"));
										if (issel == 0)
											entity.setIssel(true);
										topDataList.add(entity);
										issel++;
									}
									// The adapter receives topDataList itself, not a copy, so
									// pages are built from whatever that list holds when getItem
									// runs.
									adapter = new MainPagerAdapter(getChildFragmentManager(),topDataList);
									viewPager.setAdapter(adapter);

									CommonNavigator commonNavigator = new CommonNavigator(
											getActivity());
									commonNavigator.setScrollPivotX(0.35f);
									commonNavigator
											.setAdapter(new CommonNavigatorAdapter() {
												@Override
												public int getCount() {
													return topDataList == null ? 0
															: topDataList
																	.size();
												}

												@Override
												public IPagerTitleView getTitleView(
														Context context,
														final int index) {
													SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(
															context);
													simplePagerTitleView
															.setText(topDataList
																	.get(index)
																	.getAccount_name());
													simplePagerTitleView
															.setNormalColor(getActivity()
																	.getResources()
																	.getColor(
																			R.color.black));
													simplePagerTitleView
															.setSelectedColor(getActivity()
																	.getResources()
																	.getColor(
																			R.color.white));
													// Tapping a title moves the pager to that index.
													// Swipes in the pager update the strip through
													// ViewPagerHelper.bind below.
													simplePagerTitleView
															.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	viewPager
																			.setCurrentItem(index);
																}
															});
													return simplePagerTitleView;
												}

												@Override
												public IPagerIndicator getIndicator(
														Context context) {
													WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(
															context);
													wrapPagerIndicator
															.setFillColor(getActivity()
																	.getResources()
																	.getColor(
																			R.color.colorPrimary));
													return wrapPagerIndicator;
												}
											});
									tabs.setNavigator(commonNavigator);
									// Forwards the pager's page changes to the indicator so the
									// highlighted tab follows swipes.
									ViewPagerHelper.bind(tabs, viewPager);
									// A limit equal to the tab count keeps every page alive off
									// screen. For example, with 6 tabs the limit is 6, so
									// switching tabs never destroys a page and builds it again.
									viewPager.setOffscreenPageLimit(topDataList
											.size());
									viewPager.setCurrentItem(0);
								}
							}
						} catch (JSONException e) {
							LogUtils.e("eerr:" + e.getMessage());
							ToastUtils.show(getActivity(), getActivity()
									.getResources().getString(R.string.dataerr));
						}
					}
				});
	}

	/**
	 * Builds the second-level types for one tab by parsing alldata again. It finds each "list"
	 * element whose id equals the tab's id and reads that element's "twotypeList", and each type
	 * takes its accounts from "sublist". If nothing matches, the result is empty. After a parse
	 * error it returns whatever was added before the error, once the toast is shown.
	 */
	private List<TypeEntity> BindSecondView(TypeEntity t) {
		List<TypeEntity> list = new ArrayList<TypeEntity>();
		JSONObject jo;
		try {
			jo = new JSONObject(alldata);
			JSONArray jsonArray = new JSONArray(jo.getString("list"));
			if (jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {
					// Entries of other tabs are skipped. If several entries share the id, the
					// types of each are appended in order.
					if (jsonArray.getJSONObject(i).getInt("id") != t.getId())
						continue;
					// getJSONArray throws when "twotypeList" is absent, which ends the whole parse
					// through the catch.
					JSONArray array = jsonArray.getJSONObject(i).getJSONArray(
							"twotypeList");
					if (array != null && array.length() > 0) {

						for (int j = 0; j < array.length(); j++) {
							TypeEntity typeEntity = new TypeEntity();
							typeEntity
									.setId(array.getJSONObject(j).optInt("id"));
							typeEntity.setName(array.getJSONObject(j).optString(
									"name"));
							// A type without "sublist" is kept with no accounts.
							JSONArray accArray = array.getJSONObject(j)
									.optJSONArray("sublist");
							if (accArray != null && accArray.length() > 0) {
								List<AccountEntity> aList = new ArrayList<AccountEntity>();
								for (int k = 0; k < accArray.length(); k++) {
									AccountEntity accountEntity = new AccountEntity();
									// The id, price, remark and pic fields are read with getters
									// that throw when the key is missing, and that ends the parse.
									// account_name may be absent.
									accountEntity.setId(accArray
											.getJSONObject(k).getInt("id"));
									accountEntity.setAccount_name(accArray
											.getJSONObject(k).optString(
													"account_name"));
									accountEntity.setPrice(accArray
											.getJSONObject(k)
											.getString("price"));
									accountEntity.setRemark(accArray
											.getJSONObject(k)
											.getString("remark"));
									accountEntity.setPic(accArray
											.getJSONObject(k).getString("pic"));
									aList.add(accountEntity);
								}
								typeEntity.setSublist(aList);
							}
							list.add(typeEntity);
						}
					}
				}
			}
		} catch (JSONException e) {
			ToastUtils.show(getActivity(), getActivity().getResources()
					.getString(R.string.dataerr));
		}

		return list;
	}

	/**
	 * Builds one ShopFragment page for each entry of the list it was given, which is the shared
	 * topDataList.
	 */
	private class MainPagerAdapter extends FragmentStatePagerAdapter {
		private List<TypeEntity> tlist;

		public MainPagerAdapter(FragmentManager fm, List<TypeEntity> list) {
			super(fm);
			tlist = list;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			// Each page receives its tab's types under "threeclass_id", the top-level id under
			// "parent_id" and its own tab id under "oneclass_id".
			ShopFragment fragment  = new ShopFragment();
			bundle.putSerializable("threeclass_id",
					(Serializable) BindSecondView(tlist.get(position)));
			bundle.putInt("parent_id", currentMainIcon.getId());
			bundle.putInt("oneclass_id", tlist.get(position).getId());
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return tlist.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tlist.get(position).getAccount_name();
		}
	}

}
