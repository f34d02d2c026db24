// Stand-in for the Alipay SDK's PayTask (the pay service is not rebuilt here): only the members
// the app calls. It charges nothing and answers unpaid: resultStatus "6001" (cancelled).
// Test hook: a test may set nextResultStatus (e.g. "9000") to have the next payV2 answer that
// status; it is reset to null after that one answer. Nothing but a test sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? "6001" : nextResultStatus;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", status.equals("6001") ? "用户中途取消" : "");
        result.put("result", "");
        return result;
    }
}
