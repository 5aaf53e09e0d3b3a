/*
 * Drives a WeChat OpenSDK payment. pay() parses the server's JSON into a PayReq, creates the
 * shared IWXAPI on first use and sends the request. It then blocks on a latch until onResp,
 * reached through handleIntent, stores the response and releases it. The outcome lands in
 * errorCode and errorMessage, which the IPay getters read. handleIntent must therefore be called
 * from a thread other than the one blocked in pay().
 */
package com.obvalia.fishpay.pays.wxpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvalia.fishpay.pays.IPay;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

class WXPay implements IPay, IWXAPIEventHandler {

    private final Context context;
    private final String payParams;
    private String appId;
    /**
     * Static, so it is shared by every instance and built once with the first instance's context
     * and appId.
     */
    private static IWXAPI api;
    private int errorCode = 0;
    private String errorMessage = "";
    private CountDownLatch latch;
    private BaseResp resp;

    public WXPay(Context context, String appId, String payParams) {
        this.context = context;
        this.appId = appId;
        this.payParams = payParams;
    }

    /**
     * Synchronized so concurrent first calls create only one api. On registration failure, error
     * 11 is recorded on this instance only.
     */
    private synchronized void initApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, true);
            if (!api.registerApp(appId)) {
                errorCode = 11;
                errorMessage = "WeChat registerApp failed.";
            }
        }
    }

    /**
     * Dispatches to the shared api with this instance as the handler; it does nothing before the
     * api exists.
     */
    public void handleIntent(Intent intent) {
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    public void pay() {
        try {
            PayReq req = new PayReq();
            JSONObject json = new JSONObject(payParams);
            req.appId = json.optString("appid", "");
            // An empty constructor appId falls back to the JSON's "appid", which initApi then
            // uses.
            if (TextUtils.isEmpty(appId)) {
                appId = req.appId;
            }
            req.partnerId = json.optString("partnerid", "");
            req.prepayId = json.optString("prepayid", "");
            req.packageValue = json.optString("packagvalue", "");
            req.nonceStr = json.optString("noncestr", "");
            req.timeStamp = json.optString("timestamp", "");
            req.sign = json.optString("sign", "");
            if (api == null) {
                initApi();
            }
            // A registration failure stops the request from being sent.
            if (errorCode != 0) {
                return;
            }
            if (api.sendReq(req)) {
                try {
                    // A fresh latch of one is awaited until onResp counts it down.
                    latch = new CountDownLatch(1);
                    latch.await();
                    if (resp != null) {
                        errorCode = resp.errCode;
                        errorMessage = resp.errStr;
                    } else {
                        // -100 records that the wait ended without a stored response.
                        errorCode = -100;
                        errorMessage = "";
                    }
                } catch (InterruptedException e) {
                }
            } else {
                errorCode = 11;
                errorMessage = "WeChat send request failed.";
            }
        } catch (JSONException e) {
            // Malformed payParams gives code 3 and leaves the message empty.
            errorCode = 3;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The response is stored before countDown, so the woken pay() sees it.
        this.resp = baseResp;
        latch.countDown();
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public boolean isSuccess() {
        // 0 is both the initial value and the code copied from a successful response.
        return errorCode == 0;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
