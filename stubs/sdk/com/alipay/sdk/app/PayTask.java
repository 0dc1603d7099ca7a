// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which Maven Central doesn't serve
// (a plain stand-in of a payment service): Alipay can't be reached here, so every payment ends
// unpaid (resultStatus 6001, never 9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝无法连接，未支付");
        return result;
    }
}
