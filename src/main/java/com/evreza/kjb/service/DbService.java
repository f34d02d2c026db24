/*
 * Requests one page of shop listings by POSTing form fields to a fixed absolute address instead of
 * the inherited base URL.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class DbService extends BaseService {
    public void getList(int pageNum, ICStringCallback callback) {
        // Every filter field goes out empty and number_type is fixed at 2, so only pageNum varies
        // between calls.
        OkHttpUtils
                .getInstance()
                .post()
                .url("http://market.example/web/shoplist")
                .addParams("howlen", "")
                .addParams("is_auth", "")
                .addParams("live_auth", "")
                .addParams("fans_count", "")
                .addParams("price", "")
                .addParams("type", "")
                .addParams("number_type", "2")
                .addParams("pageNum", pageNum + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }


}
