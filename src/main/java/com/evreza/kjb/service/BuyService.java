/*
 * Issues the order, purchase, record and commission-list requests as GET calls against the
 * inherited base URL. Each call adds from=android, sets a 5000 ms connect timeout and hands the
 * response to the caller's ICStringCallback, so results arrive there rather than as return values.
 * Parameter names differ by endpoint, such as page versus pageNum and user_id versus userid, and
 * each must match what its path expects.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class BuyService extends BaseService {

    // 获取记录列表
    public void getGoodsInfoList(int userId, String orderStatus, int pageNum, ICStringCallback callback) {
        // orderStatus is sent as given, while pageNum becomes its decimal text; for example, 3
        // gives page=3.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/userorder")
                .addParams("page", "" + pageNum)
                .addParams("user_id", userId + "")
                .addParams("orderstatus", orderStatus)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    /**
     * Same shape as getGoodsInfoList but against /userrecord, with a type filter in place of the
     * order status.
     */
    public void getUserRecord(int userId, String type, int pageNum, ICStringCallback callback) {
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/userrecord")
                .addParams("page", "" + pageNum)
                .addParams("user_id", userId + "")
                .addParams("type", type)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 购买账号
    public void buyShop( String userName, String qq, String weixin, int numberId, int user_id, ICStringCallback callback) {
        // Concatenating with an empty string turns a null userName into the text "null"; qq and
        // weixin get no such conversion.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/toPay")
                .addParams("userName", userName + "")
                .addParams("qq", qq)
                .addParams("weixin", weixin)
                .addParams("number_id", numberId + "")
                .addParams("user_id", user_id + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 购买账号
    public void buyAppShop( String userName, String qq, String weixin, int numberId, int user_id,int paytype, ICStringCallback callback) {
        // Unlike buyShop, this targets /postPay and adds a fixed shoptype of 1 plus the caller's
        // paytype as decimal text.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/postPay")
                .addParams("userName", userName + "")
                .addParams("qq", qq)
                .addParams("weixin", weixin)
                .addParams("number_id", numberId + "")
                .addParams("user_id", user_id + "")
                .addParams("shoptype", "1")
                .addParams("paytype", paytype + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 购买订单
    public void buyOrder(String orderId, String payType, ICStringCallback callback) {
        // Pays an existing order identified by orderId, with payType passed through as text and no
        // user id sent.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/appBuy")
                .addParams("orderid", "" + orderId)
                .addParams("paytype", payType)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 佣金提现记录获取
    public void getYGWithDrawRecord(String user_id, int pageNum, ICStringCallback callback) {
        // Sends the page under pageNum and the user under userid, unlike the order lists above; a
        // null user_id goes out as "null".
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/withdraw_List")
                .addParams("userid", user_id + "")
                .addParams("pageNum", pageNum + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
    // 佣金明细记录获取
    public void getYGDetailList(String user_id, int pageNum, ICStringCallback callback) {
        // Same parameters as getYGWithDrawRecord, aimed at /commissionList.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/commissionList")
                .addParams("userid", user_id + "")
                .addParams("pageNum", pageNum + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

}
