/*
 * WeChat flavour of PayRequest. create fills in order defaults, and createPay builds and runs a
 * WXPay from the stored appId and the server's payInfo. The WXPay is kept in a field so that
 * handleIntent can forward WeChat callback intents to it while its pay() is blocked waiting.
 */
package com.obvalia.fishpay.pays.wxpay;

import android.content.Context;
import android.content.Intent;

import com.obvalia.fishpay.pays.IPay;
import com.obvalia.fishpay.pays.PayOrderInput;
import com.obvalia.fishpay.pays.PayOrderOutput;
import com.obvalia.fishpay.pays.PayRequest;

/**
 * 微信提交订单请求
 *
 */
public class WXPayRequest extends PayRequest {

    private WXPayRequest(Context context, String appId, PayOrderInput orderInput) {
        this.context = context;
        this.appId = appId;
        this.orderInput = orderInput;
    }

    /**
     * 创建微信支付请求
     *
     * @param context     上下文
     * @param appId       App id
     * @param orderInput  提交的订单请求参数
     */
    public static WXPayRequest create(Context context, String appId, PayOrderInput orderInput) {
        // The default of 2 applies only when payMethod is unset.
        if (orderInput.payMethod == -1) {
            orderInput.payMethod = 2;
        }
        // Always overwrites clientIp on the caller's object.
        orderInput.clientIp = "1.1.1.1";
        return new WXPayRequest(context, appId, orderInput);
    }

    @Override
    public IPay createPay(PayOrderOutput out) {
        // Stored before pay() so that intents arriving during the blocking pay() reach this
        // instance.
        wxPay = new WXPay(context, appId, out.payInfo);
        wxPay.pay();

        return wxPay;
    }

    /**
     * Intents that arrive before createPay are ignored.
     */
    public void handleIntent(Intent intent) {
        if (wxPay != null) {
            wxPay.handleIntent(intent);
        }
    }

    private Context context;
    private String appId;
    private PayOrderInput orderInput;
    private WXPay wxPay;

    @Override
    public PayOrderInput getOrderInput() {
        return orderInput;
    }
}
