/*
 * Handles registration, password change and reset, email binding and account removal. Registration
 * builds name/val maps for the inherited postMeth. The other requests call OkHttpUtils directly:
 * POST for the password and removal requests and GET for email binding. Each direct call sends
 * from=android, uses a 5000 ms connect timeout and reports to the caller's ICStringCallback.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterService extends BaseService {

    // 用户注册
    public void RegisterUser(String telphone, String password, String email, String onlycode, ICStringCallback callback) {
        // Four name/val maps go into the list in this order: telphone, password, email, onlycode.
        List<Map<String, Object>> paramList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "telphone");
        // Appending an empty string turns a null phone number into the text "null".
        map.put("val", telphone + "");
        paramList.add(map);

        // Each entry needs its own map, because reusing the previous one would change the entry
        // already in the list.
        map = new HashMap<>();
        map.put("name", "password");
        map.put("val", password);
        paramList.add(map);

        map = new HashMap<>();
        map.put("name", "email");
        map.put("val", email);
        paramList.add(map);

        map = new HashMap<>();
        map.put("name", "onlycode");
        map.put("val", onlycode);
        paramList.add(map);

        postMeth(paramList, getNewBaseUrl() + "/registerUser", callback);
    }

    // 更改密码
    public void ChangePwd(String origpwd, String password, int user_id, ICStringCallback callback) {
        // The old password travels as origpwd next to the new one, so both go in one request with
        // the numeric user id.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/changePwd")
                .addParams("user_id", user_id + "")
                .addParams("origpwd", origpwd)
                .addParams("password", password)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 忘记密码
    public void ResetPwd(String email, String yzm, String password, ICStringCallback callback) {
        // Identifies the user by email together with yzm rather than by a user id.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/resetPwd")
                .addParams("email", email + "")
                .addParams("yzm", yzm)
                .addParams("password", password)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 绑定邮箱
    public void BindEmail(String email, String yzm, int user_id, ICStringCallback callback) {
        // This is the only direct call here that uses GET, so email and yzm go in the query
        // string.
        OkHttpUtils
                .getInstance()
                .get()
                .url(getNewBaseUrl() + "/bindEmail")
                .addParams("user_id", user_id + "")
                .addParams("email", email)
                .addParams("yzm", yzm)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }

    // 注销帐号
    public void delSelf(String userid, String password, ICStringCallback callback) {
        // Takes the user id as a String under the key userid, with the password alongside.
        OkHttpUtils
                .getInstance()
                .post()
                .url(getNewBaseUrl() + "/delSelf")
                .addParams("userid", userid + "")
                .addParams("password", password)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000L)
                .execute(callback);
    }


}
