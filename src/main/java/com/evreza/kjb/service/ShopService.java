/*
 * Publishes and edits listings, loads second-level categories, fetches promotion info and reports
 * shares. All of these are POST requests on the inherited base URL, each with from=android, a 5000
 * ms connect timeout and the caller's ICStringCallback. Numeric arguments are converted to decimal
 * text before sending, and the category lookup also sends the package name.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.application.MyApplication;
import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class ShopService extends BaseService {
    // 发布商品
    public void publish_account(  int accounttype,int account_second_typeid, String name, String price, String remark, int userid, ICStringCallback callback) {
        // accounttype is sent under account_type and name under accountName; price and remark pass
        // through as text.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/publish_account")
                .addParams("accountName", name + "")
                .addParams("user_id", userid + "")
                .addParams("account_second_typeid", account_second_typeid + "")
                .addParams("price", price)
                .addParams("remark", remark)
                .addParams("account_type", accounttype + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
    // 编辑商品
    public void edit_account(int number_id,int accounttype, String accountName,String price, String fansCount, String remark,int live_auth, int is_auth, int userid, ICStringCallback callback) {
        // Sends the listing id under number_id, with live_auth and is_auth as numbers in text, so
        // 1 becomes "1", and fansCount as given.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/edit_account")
                .addParams("accountName", accountName + "")
                .addParams("fansCount", fansCount)
                .addParams("price", price)
                .addParams("live_auth", live_auth + "")
                .addParams("is_auth", is_auth + "")
                .addParams("number_id", number_id + "")
                .addParams("remark", remark)
                .addParams("account_type", accounttype + "")
                .addParams("user_id", userid + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }


    // 获取分类二级列表
    public void getTwoTypeList(int typeId, ICStringCallback callback) {
        // The app's package name is read at call time and sent beside typeid.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/secondtypelist")
                .addParams("typeid", typeId + "")
                .addParams("from", "android")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
    // 获取推广信息
    public void getEwmInfo( int userId, ICStringCallback callback) {
        // The user id goes into the path, not into a field: userId 42 requests /getspread/42, with
        // from as the only form field.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/getspread/"+userId )
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
    // 分享回调
    public void shareBack(int type, String userid, ICStringCallback callback) {
        // type is converted to text, and userid is sent as given.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/shareback")
                .addParams("userid", userid)

                .addParams("type", type + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

}
