/*
 * Loads account lists and manages the user's own listings through POST requests. Each request
 * sends the app's package name, from=android and a 5000 ms connect timeout, and results go to the
 * caller's ICStringCallback. getUserInfoList uses a fixed absolute address, while the others join
 * their paths onto the inherited newBaseUrl field directly instead of calling getNewBaseUrl().
 */
package com.evreza.kjb.service;

import com.evreza.kjb.application.MyApplication;
import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class YkjService extends BaseService {

    // 获取用户列表
    public void getUserInfoList(int pageNum, ICStringCallback callback) {
        // Sends the same empty filter fields as DbService and PmService with number_type fixed at
        // 0, plus the package name that those two omit.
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
                .addParams("number_type", "0")
                .addParams("pageNum", pageNum + "")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }


    // 获取用户列表
    public void getAccountList(int typeId, int page, String howlen, String fans_count, String price, String type, ICStringCallback callback) {
        // typeId and page become decimal text, so typeId 3 and page 1 send typeid=3 and page=1;
        // the four string filters go out as given.
        OkHttpUtils
                .getInstance()
                .post()
                .url(newBaseUrl+"/accountList" )
                .addParams("typeid", typeId + "")
                .addParams("page", page + "")
                .addParams("howlen", howlen)
                .addParams("fans_count", fans_count)
                .addParams("price", price)
                .addParams("type", type)
                .addParams("from", "android")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }


    // 获取用户列表
    public void getAccountList_new(int page,int parent_id,int oneclass_id,int twoclass_id, ICStringCallback callback) {
        // Narrows the list by three numeric ids, parent_id, oneclass_id and twoclass_id, each sent
        // as text next to page.
        OkHttpUtils
                .getInstance()
                .post()
                .url(newBaseUrl+"/accountList_new" )
                .addParams("parent_id", parent_id + "")
                .addParams("page", page + "")
                .addParams("oneclass_id", oneclass_id + "")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .addParams("twoclass_id",twoclass_id+"")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }



    // 获取我的发布列表
    public void getMyAccountList(int user_id, int page, ICStringCallback callback) {
        // Pages the given user's own listings, sending the user under user_id here, whereas
        // delMyAccount uses userid.
        OkHttpUtils
                .getInstance()
                .post()
                .url(newBaseUrl+"/myAccountList" )
                .addParams("user_id", user_id + "")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .addParams("page", page + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
    // 删除我的发布列表
    public void delMyAccount(int userid, int id, ICStringCallback callback) {
        // Sends the listing id under id and the user under userid, both as decimal text.
        OkHttpUtils
                .getInstance()
                .post()
                .url(newBaseUrl+"/delMyAccount" )
                .addParams("userid", userid + "")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .addParams("id", id+"")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
}
