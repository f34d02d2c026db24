/*
 * Requests verification codes by building name/val parameter maps and passing them, with the
 * /getyzcode URL, to the inherited postMeth.
 */
package com.evreza.kjb.service;

import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsService extends BaseService {
    // 验证码
    public void sendSmsCode(String email, ICStringCallback callback) {
        List<Map<String, Object>> paramList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "email");
        map.put("val", email);
        paramList.add(map);
        postMeth(paramList, getNewBaseUrl() + "/getyzcode", callback);
    }
    //  忘记密码验证码
    public void sendSmsCode1(String email, ICStringCallback callback) {
        // Same endpoint as sendSmsCode; the extra type entry with value 1 is the only thing that
        // sets this request apart.
        List<Map<String, Object>> paramList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "email");
        map.put("val", email);
        paramList.add(map);
        // A new map keeps the email entry already in the list from being overwritten.
        map = new HashMap<>();
        map.put("name", "type");
        map.put("val", "1");
        paramList.add(map);
        postMeth(paramList, getNewBaseUrl() + "/getyzcode", callback);
    }

}
