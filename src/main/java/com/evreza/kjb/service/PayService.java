/*
 * Sends recharge, /bzj, withdrawal, account-binding and commission-withdrawal requests as GET
 * calls on the inherited base URL. Each adds from=android, uses a 5000 ms connect timeout and
 * passes the response to the given ICStringCallback.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class PayService extends BaseService {
    // 充值
    public void recharge(String rechargeMoney, int user_id, int paytype, ICStringCallback callback) {
        // paytype and user_id are ints sent as decimal text; rechargeMoney is sent as text, with
        // null becoming "null".
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/recharge")
                .addParams("rechargeMoney", rechargeMoney + "")
                .addParams("user_id", user_id + "")
                .addParams("paytype", paytype + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    /**
     * Sends the amount under rechargeMoney like recharge, but with no paytype; "" + money turns
     * null into "null".
     */
    public void bzj(String money, int user_id, ICStringCallback callback) {
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/bzj")
                .addParams("rechargeMoney", "" + money)
                .addParams("user_id", "" + user_id)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    /**
     * Also sends the amount under rechargeMoney, here to /withdrawMeth.
     */
    public void withdrawMeth(String money, int user_id, ICStringCallback callback) {
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/withdrawMeth")
                .addParams("rechargeMoney", money + "")
                .addParams("user_id", user_id + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 绑定支付宝
    public void bindzfb(String zfbaccount, int user_id, ICStringCallback callback) {
        // zfbaccount is sent as text alongside the numeric user id.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/bindzfb")
                .addParams("zfbaccount", zfbaccount + "")
                .addParams("user_id", user_id + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
    // 提现
    public void YGwithdrawMeth(String money, String userid, ICStringCallback callback) {
        // Uses the keys money and userid, not rechargeMoney and user_id, and takes the user id as
        // a String.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/apply_withdraw")
                .addParams("money", money + "")
                .addParams("userid", userid + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
}
