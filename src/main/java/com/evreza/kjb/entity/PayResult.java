package com.evreza.kjb.entity;

import java.util.Map;

/**
 * Alipay's answer to a payment, read from the map PayTask returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null; ShopInfoActivity then treats the
        // payment as failed.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
