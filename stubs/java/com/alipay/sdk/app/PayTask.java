// Stand-in for the Alipay SDK (com.alipay.sdk): billing is not available in this build, so every payment answers
// unpaid: resultStatus "4000" (payment failed) with a memo saying Alipay is not available. Nothing is charged.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available in this build");
        result.put("result", "");
        return result;
    }
}
