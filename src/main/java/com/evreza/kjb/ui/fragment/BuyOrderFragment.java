/*
 * Shows a paged list of the signed-in user's buy orders, filtered by the order status in the
 * threeclass_id argument when one is given. getData is the single loading path. Pull-to-refresh,
 * the delayed first load and a re-login reload call it with 0 to restart at page 1; reaching the
 * footer or pressing its button calls it with 1 for the next page. Responses fill the shared items
 * list that BuyOrderAdapter draws, and currentPage is stepped back when a next-page request brings
 * nothing. With no stored account, a login dialog is shown, and a successful login result triggers
 * a fresh load.
 */
package com.evreza.kjb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.BuyOrderAdapter;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.OrderEntity;
import com.evreza.kjb.entity.OrderTypeEntity;
import com.evreza.kjb.service.BuyService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.LoginActivity;
import com.evreza.kjb.ui.WebActivity;
import com.evreza.kjb.ui.fragment.lazyfragment.LazyFragment;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.util.DialogUtils;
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

public class BuyOrderFragment extends LazyFragment implements View.OnClickListener,AbsListView.OnScrollListener {

    /**
     * Order type taken from the arguments. Its order status becomes the request filter; null means
     * no filter.
     */
    OrderTypeEntity threeclass_id;
    ListView lv_oranList;
    Account account;

    PtrClassicFrameLayout mPtrFrame;
    private Button loadMoreButton;
    List<OrderEntity> items = new ArrayList<>();
    private View loadMoreView;
    private BuyOrderAdapter adapter;
    /**
     * Adapter position of the last visible row, footer included. onScroll updates it and
     * onScrollStateChanged reads it.
     */
    private int visibleLastIndex;
    private int visibleItemCount;
    /**
     * 1-based page last requested. Refreshes reset it and next-page loads raise it.
     */
    int currentPage = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read on every create, a restored one too; with retained instance the field
        // also survives configuration changes.
        threeclass_id = (OrderTypeEntity) getArguments().getSerializable("threeclass_id");
        // Retaining is switched on only at first creation and only when a type was passed; without
        // a type the method returns early.
        if (savedInstanceState == null) {
            if (threeclass_id == null) {
                return;
            }
            setRetainInstance(true);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.common_fragment_list);
        mPtrFrame=(PtrClassicFrameLayout)findViewById(R.id.ptr_frame);
        lv_oranList = (ListView)findViewById(R.id.list_news);
        // The footer holds the load-more button, whose text also shows when no more data is
        // available.
        loadMoreView = getLayoutInflater().inflate(
                R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView
                .findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);
        lv_oranList.addFooterView(loadMoreView);

        // header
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
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(0);
            }
        });
        lv_oranList.setOnScrollListener(this);
        adapter = new BuyOrderAdapter(getActivity(),items);
        lv_oranList.setAdapter(adapter);
        lv_oranList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int potion, long l) {
                // Rows with a null or empty url are ignored. Otherwise the order id is appended as
                // a query parameter, using & when the url already has a query: "page" becomes
                // "page?orderid=7", and "page?a=1" becomes "page?a=1&orderid=7".
                if (items.get(potion).getUrl()!=null && !items.get(potion).getUrl().equals("")) {
                    String url = items.get(potion).getUrl();
                    if (url.contains("?")){
                        url+="&orderid="+items.get(potion).getOrderid();
                    }else{
                        url+="?orderid="+items.get(potion).getOrderid();
                    }
                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url));
                }
            }
        });
        // Because the first load is posted, it runs after this method returns, so the account
        // lookup below has already finished when getData checks for it.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(0);
            }
        }, 150);
        // The first stored Account row is the user whose orders are fetched.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
    }


    /**
     * state 0 restarts at page 1 and replaces the list; any other value appends the next page.
     */
    private void getData(final int state){
        loadMoreButton.setText("加载更多");
        if (state == 0){
            currentPage = 1;
        }else{
            currentPage ++;
        }
        // The filter stays empty when there is no type or its status is -1; a status of 2 is sent
        // as "2".
        String orderStatus = "";
        if (threeclass_id!=null) {
            orderStatus += threeclass_id.getOrderstatus()!=-1?(threeclass_id.getOrderstatus() + ""):"";
        }
        // With no stored account, login is offered; its result (request 1) reloads.
        if (account == null) {
            mPtrFrame.refreshComplete();
            DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                }
            });
            return;
        }
        new BuyService().getGoodsInfoList(account.getId(),orderStatus,currentPage,new ICStringCallback(getActivity()){

            @Override
            public void onError(Call call,Exception e) {
                handleError(e);
                // A next page that failed is asked for again on the next load.
                if (state != 0) currentPage--;
            }



            // Once the callback's re-login succeeds, the list is reloaded from page 1.
            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                getData(0);
            }

            // Ends the pull-to-refresh indicator when the request completes.
            @Override
            public void onAfter() {
                super.onAfter();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // code 0 means success. On a refresh the old rows are cleared only at this
                    // point, so a refresh that fails leaves the previous list in place.
                    if (jsonObject.getInt("code")==0){
                        mPtrFrame.setVisibility(View.VISIBLE);
                        if (state == 0){
                            items.removeAll(items);
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for(int i=0; i<jsonArray.length(); i++) {
                            OrderEntity goodsEntity = new OrderEntity();
                            goodsEntity.setUid(jsonArray.getJSONObject(i).optString("uid"));
                            goodsEntity.setUser_info_id(jsonArray.getJSONObject(i).optInt("user_info_id"));
                            goodsEntity.setTitle(jsonArray.getJSONObject(i).optString("title"));
                            goodsEntity.setOrderid(jsonArray.getJSONObject(i).optString("orderid"));
                            goodsEntity.setOrdertype(jsonArray.getJSONObject(i).optString("ordertype"));
                            goodsEntity.setDesc(jsonArray.getJSONObject(i).optString("desc"));
                            goodsEntity.setMoney(Contast.floatParse(jsonArray.getJSONObject(i).optString("money")));
                            goodsEntity.setOrderstatus(jsonArray.getJSONObject(i).optInt("orderstatus"));
                            goodsEntity.setAdd_date(jsonArray.getJSONObject(i).optString("add_date"));
                            goodsEntity.setPhone(jsonArray.getJSONObject(i).optString("phone"));
                            goodsEntity.setQq(jsonArray.getJSONObject(i).optString("qq"));
                            goodsEntity.setProcess_status(jsonArray.getJSONObject(i).optInt("process_status"));
                            goodsEntity.setReason(jsonArray.getJSONObject(i).optString("reason"));
                            goodsEntity.setUrl(jsonArray.getJSONObject(i).optString("url"));
                            items.add(goodsEntity);
                        }
                    }else{
                        // A non-zero code hides the whole list only on page 1. On later pages the
                        // rows stay and the footer says there is no data, and the page step is
                        // undone so the same page is asked for next time.
                        if (currentPage == 1){
                            mPtrFrame.setVisibility(View.GONE);
                        }
                        loadMoreButton.setText(getResources().getString(R.string.nodata));
                        if (state != 0) currentPage--;
                    }
                    // Runs in both branches so the adapter picks up cleared or appended rows.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Malformed JSON only shows a toast and leaves the list as it was.
                    ToastUtils.show(getActivity(),getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // adapter.getCount() leaves out the footer, so lastIndex is the footer's position. With 10
        // orders the footer sits at 10; stopping with rows 3 to 10 visible gives visibleLastIndex
        // 10, which loads the next page.
        int itemsLastIndex = adapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex ){
            getData(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // For example, first visible row 3 with 8 visible rows gives 10.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() ==  R.id.loadMoreButton){
            getData(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity context = getActivity();
        // Only a successful result from the login started in getData is handled: the account is
        // read again and the list reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
                account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
            getData(0);
        }
    }
}
