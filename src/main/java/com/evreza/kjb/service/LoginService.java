/*
 * Builds name/val parameter maps for refresh and login and hands them, with the target URL and the
 * callback, to the inherited postMeth.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginService extends BaseService {

    // 更新用户信息
    public void refresh(String userid, ICStringCallback callback) {
        // Each entry is one map with name and val keys, and the list keeps insertion order.
        List<Map<String, Object>> paramList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "userid");
        map.put("val", userid);
        paramList.add(map);

        postMeth(paramList, getNewBaseUrl() + "/getInfo", callback);
    }

    // 登陆
    public void login(String userid, String password, ICStringCallback callback) {
        List<Map<String, Object>> paramList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "userid");
        map.put("val", userid);
        paramList.add(map);

        // A fresh map is needed here, because reusing the first one would overwrite the userid
        // entry already held in the list.
        map = new HashMap<>();
        map.put("name", "password");
        map.put("val", password);
        paramList.add(map);
        postMeth(paramList, getNewBaseUrl() + "/login", callback);
    }

}
