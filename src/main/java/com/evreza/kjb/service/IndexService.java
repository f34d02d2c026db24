/*
 * Loads home-screen data, banners, category lists and bulk data through GET requests on the
 * inherited base URL. Each request carries the running app's package name from MyApplication and
 * from=android, uses a 5000 ms connect timeout and reports to the given ICStringCallback. The _new
 * variants hit separate paths and differ in which paging or parent parameters they send.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.application.MyApplication;
import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class IndexService extends BaseService {

    // 获取首页需要的数据
    public void getIndexData(ICStringCallback callback) {
        // Reads the package name at call time, so the application object must be initialised
        // before any request.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/index_data")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 首页banner
    public void getBanner(ICStringCallback callback) {
        // Same fields as getIndexData, in reverse order, against /bannerList.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/bannerList")
                .addParams("from", "android")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 获取分类
    public void getType(int page, ICStringCallback callback) {
        // Pages the category list; page is sent as decimal text, so 2 gives page=2.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/typelist")
                .addParams("page", "" + page)
                .addParams("from", "android")
                .addParams("package", MyApplication.getInstance().getPackageName())

                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }
   // 获取分类
    public void getType_new(ICStringCallback callback) {
        // Fetches the category list in one call, with no page parameter.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/typelist_new")
                .addParams("from", "android")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 获取所有所有数据接口
    public void getAllData( ICStringCallback callback) {
        // Takes no arguments; the only query fields are package and from.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/allData")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }


    // 获取所有所有数据接口
    public void getAllData_new(int parent_id, ICStringCallback callback) {
        // parent_id goes out as decimal text, alongside package and from; for example, 7 sends
        // parent_id=7.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/allData_new")
                .addParams("parent_id",  parent_id+"")
                .addParams("from", "android")
                .addParams("package", MyApplication.getInstance().getPackageName())
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }


}
