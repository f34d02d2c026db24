/*
 * Lists the accounts of one second-level type, fetched page by page from the server into a shared
 * list that backs the list adapter. init reads the parent, first-level and type ids from the
 * intent, wires pull-to-refresh and a load-more footer, and schedules the first load. getData(0)
 * reloads page 1 and getData(1) appends the next page. Scrolling the footer into view while idle
 * loads the next page, and a choice in a filter popup relabels the filter and reloads page 1.
 * currentPage is shared by every request and is stepped back when a next-page request fails or
 * returns nothing.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.CategoryListAdapter;
import com.evreza.kjb.adapter.IndexSubListAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.service.YkjService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.lv_list)
    ListView lv_list;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Ids from the starting intent, 0 when an extra is absent; both are sent with every list
     * request.
     */
    private int parent_id, oneclass_id;
    private TypeEntity typeEntity;
    private int visibleLastIndex, visibleItemCount; // 最后的可视项索引
    IndexSubListAdapter adapter;
    /**
     * Backs IndexSubListAdapter and the item click lookup; getData clears and refills this same
     * object, so the adapter shows the changes after notifyDataSetChanged.
     */
    List<AccountEntity> list = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1.
     */
    int currentPage = 1;
    private LinearLayout layout;
    /**
     * Kept so the handler can dismiss the popup opened last.
     */
    private PopupWindow mPopWin;
    private ListView rootList;
    private TextView tv_count;
    private TextView tv_price;
    private TextView tv_fancount;
    private TextView tv_type;
    /**
     * Holds the four filter labels that open the selection popup.
     */
    private View headerView;
    private Button loadMoreButton;
    private View loadMoreView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_accountlist;
    }

    @Override
    protected void init() {
        parent_id = getIntent().getIntExtra("parent_id", 0);
        oneclass_id = getIntent().getIntExtra("oneclass_id", 0);
        // The type entity arrives under the key twoclass_id; its name becomes the title and its id
        // is sent with each request.
        typeEntity = (TypeEntity) getIntent().getSerializableExtra("twoclass_id");
        tv_title.setText(typeEntity.getName());
        iv_back.setOnClickListener(this);
        headerView = getLayoutInflater().inflate(R.layout.search_header, null);
        tv_count = (TextView) headerView.findViewById(R.id.tv_count);
        tv_price = (TextView) headerView.findViewById(R.id.tv_price);
        tv_fancount = (TextView) headerView.findViewById(R.id.tv_fancount);
        tv_type = (TextView) headerView.findViewById(R.id.tv_type);
        tv_count.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_fancount.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);
        // The footer sits after the adapter rows, which is why onScrollStateChanged subtracts one
        // from the last visible index.
        lv_list.addFooterView(loadMoreView);

        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(0);
            }
        });
        adapter = new IndexSubListAdapter(ctx, list);
        lv_list.setAdapter(adapter);
        lv_list.setOnScrollListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped row's AccountEntity is passed whole under shopinfo, and position
                // indexes list directly because no header row is added.
                ctx.startActivity(new Intent(ctx, ShopInfoActivity.class).putExtra("shopinfo", list.get(position)));
            }
        });
        // The first load runs 150 ms after init, posted on the refresh frame.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(0);
            }
        }, 150);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_count:
                // Each filter label opens a popup half the root view wide, filled from its own
                // Contast list and anchored below that label.
                showPopupWindow(findViewById(R.id.main).getWidth() / 2, findViewById(R.id.main).getHeight(), Contast.getHowlens(), tv_count);
                break;
            case R.id.tv_price:
                showPopupWindow(findViewById(R.id.main).getWidth() / 2, findViewById(R.id.main).getHeight(), Contast.getPrices(), tv_price);
                break;
            case R.id.tv_fancount:
                showPopupWindow(findViewById(R.id.main).getWidth() / 2, findViewById(R.id.main).getHeight(), Contast.getFancounts(), tv_fancount);
                break;
            case R.id.tv_type:
                showPopupWindow(findViewById(R.id.main).getWidth() / 2, findViewById(R.id.main).getHeight(), Contast.getTypes(), tv_type);
                break;
        }
    }

    private void showPopupWindow(int width, int height, final List<MainIconEntity> list, final TextView tv_type) {
        layout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.pop_typesel, null);
        rootList = (ListView) layout.findViewById(R.id.rootcategory);
        CategoryListAdapter adapter = new CategoryListAdapter(ctx, list);
        rootList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // From API 24 the popup spans from the label's bottom edge to the screen bottom, so a
        // 1920-pixel screen with the label ending at 400 gives 1520. Older versions use four
        // fifths of the root view height, so 1800 gives 1440.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            tv_type.getGlobalVisibleRect(visibleFrame);
            int popupWidth = width;
            int popupHeight = tv_type.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopWin = new PopupWindow(layout, popupWidth, popupHeight, true);
        } else {
            mPopWin = new PopupWindow(layout, width, height * 4 / 5, true);
        }

        // A background drawable lets a touch outside the focusable popup dismiss it on older
        // platform versions.
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.showAsDropDown(tv_type);
        mPopWin.update();

        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A choice relabels the anchor, reloads from page 1 and closes the popup through
                // the handler.
                tv_type.setText(list.get(i).getAccount_name());
                getData(0);
                hander.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Only message 1 acts: it dismisses the popup if one was opened, and message 0 is ignored.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    if (mPopWin != null)
                        mPopWin.dismiss();
                    break;
            }
        }
    };

    /**
     * offset only selects the mode: 0 resets to page 1 and replaces the list, while any other
     * value requests currentPage plus 1 and appends. The footer text is reset first so that an
     * earlier no-data message clears.
     */
    private void getData(final int offset) {
        loadMoreButton.setText("加载更多");
        if (offset == 0) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;
        }
        // The request sends the page, the parent id, the first-level id and the type id.
        new YkjService().getAccountList_new(currentPage, parent_id, oneclass_id, typeEntity.getId(), new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
                // A next page that failed is asked for again on the next load.
                if (offset != 0) currentPage--;
                AccountListActivity.this.closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After a fresh login the list reloads from page 1, whatever page had failed.
                getData(0);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Every call ends with refreshComplete, which closes a pulled refresh header.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                System.out.println("result:" + response);
                try {
                    // The frame is shown for every reply that parses, undoing an earlier hide
                    // before the code is checked.
                    mPtrFrame.setVisibility(View.VISIBLE);
                    JSONObject object = new JSONObject(response);
                    // Code 0 means rows are under data; any other code is handled as no data.
                    if (object.getInt("code") == 0) {
                        JSONArray array = object.getJSONArray("data");
                        // An empty page hides the list only when it is page 1. A later empty page
                        // marks the footer as having no more data and sets currentPage back.
                        if (array.length() > 0) {
                            if (offset == 0)
                                list.removeAll(list);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                AccountEntity entity = new AccountEntity();
                                entity.setUid(jsonObject.getString("uid"));
                                entity.setId(jsonObject.getInt("id"));
                                entity.setAccount_name(jsonObject.getString("account_name"));
                                // price comes as a string and is converted by Contast.floatParse,
                                // and pic may be absent and then becomes empty. The other fields
                                // are required: a missing one throws JSONException and the toast
                                // is shown.
                                entity.setPrice(Contast.floatParse(jsonObject.getString("price")));
                                entity.setRemark(jsonObject.getString("remark"));
                                entity.setPic(jsonObject.optString("pic"));
                                list.add(entity);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (currentPage == 1) {
                                mPtrFrame.setVisibility(View.GONE);
                            }
                            loadMoreButton.setText(getResources().getString(R.string.nodata));
                            // Example: with currentPage 3, getData(1) asks for page 4; an empty
                            // reply sets it back to 3, so the next scroll asks for page 4 again.
                            if (offset != 0) currentPage--;
                        }
                    } else {
                        // On reload a non-zero code empties the list and swaps the frame for the
                        // no-data view; for a next page the rows already shown stay.
                        if (offset == 0) {
                            list.removeAll(list);
                            ll_nodata.setVisibility(View.VISIBLE);
                            mPtrFrame.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        loadMoreButton.setText(getResources().getString(R.string.nodata));
                        if (offset != 0) currentPage--;
                    }
                } catch (JSONException e) {
                    // A malformed reply only shows a toast, and currentPage keeps any step already
                    // taken.
                    ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // 判断是否滚动到底部
        int itemsLastIndex = adapter.getCount() - 1;//数据集最后一项的索引
        // Example: 20 rows make itemsLastIndex 19. With the footer the list has 21 rows, so
        // showing rows 12 to 20 gives visibleLastIndex 20, and 20 minus 1 matches 19.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex - 1 == itemsLastIndex) {
            //滚动到底部后自动加载，判断listView已经停止滚动并且最后可视的条目等于adapter的条目
            getData(1);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        visibleItemCount = i1;// 当前窗口可见项总数
        visibleLastIndex = i + i1 - 1;// 最后的可视项索引=第一个可见的索引+可见数量-1
    }
}
