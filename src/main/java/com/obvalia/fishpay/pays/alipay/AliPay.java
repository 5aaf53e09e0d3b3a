/*
 * Wraps the Alipay SDK's PayTask. pay() hands the order string to payV2, waits for its result map,
 * and parses that map into PayResult, copying its memo. getErrorCode, getMessage and isSuccess all
 * read that parsed state, so pay() must run before them.
 */
package com.obvalia.fishpay.pays.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obvalia.fishpay.pays.IPay;

import java.util.Map;

class AliPay implements IPay {

    private Activity activity;
    private String orderInfo;
    private int statusCode = 0;
    private PayResult payResult;
    private String memo = "";

    public AliPay(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void pay() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        payResult = new PayResult(result);
        memo = payResult.memo;
    }

    @Override
    public int getErrorCode() {
        try {
            return Integer.parseInt(payResult.getResultStatus());
        } catch (Exception e) {
            memo = e.getMessage();
        }
        return 3;
    }

    @Override
    public String getMessage() {
        return memo;
    }

    @Override
    public boolean isSuccess() {
        // Success requires resultStatus to be exactly "9000"; a null status yields false.
        return TextUtils.equals(payResult.getResultStatus(), "9000");
    }

    /**
     * Copies only the four known keys from the SDK's map and ignores any others.
     */
    public static class PayResult {

        private String resultStatus;
        private String result;
        private String memo;
        private String extendInfo;

        public PayResult(Map<String, String> rawResult) {

            // With a null map every field stays null, which makes getErrorCode return 3 and
            // isSuccess return false.
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                } else if (TextUtils.equals(key, "extendInfo")) {
                    extendInfo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }
    }
}
