package com.obvalia.fishpay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obvalia.fishpay.pays.IPay;
import com.obvalia.fishpay.pays.PayOrderOutput;
import com.obvalia.fishpay.pays.PayRequest;
import com.obvalia.fishpay.pays.wxpay.WXPayRequest;

/**
 * 支付入口：提交订单，再用服务端返回的支付参数调起支付 SDK
 */
public class FishPay {

    private static final FishPay instance = new FishPay();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The WeChat request in progress; WeChat's answer comes back through handleWxIntent.
     */
    private WXPayRequest wxPayRequest;

    private FishPay() {
    }

    public static FishPay getInstance() {
        return instance;
    }

    /**
     * Submits the order, then runs the pay SDK on a worker thread, because both SDK calls block
     * until the payment UI returns. The listener runs on the main thread: with a null pay when
     * the order was not created.
     */
    public void pay(PayRequest request, OnPayResultListener listener) {
        if (request instanceof WXPayRequest) {
            wxPayRequest = (WXPayRequest) request;
        }
        request.submit((success, out, errorMessage) -> {
            if (!success || out == null) {
                listener.onPayResult(null, out, errorMessage);
                return;
            }
            new Thread(() -> {
                IPay pay = request.createPay(out);
                mainHandler.post(() -> listener.onPayResult(pay, out, null));
            }, "fishpay").start();
        });
    }

    /**
     * Hands WeChat's pay answer to the request waiting for it; ignored when none is.
     */
    public void handleWxIntent(Intent intent) {
        if (wxPayRequest != null) {
            wxPayRequest.handleIntent(intent);
        }
    }

    public interface OnPayResultListener {
        void onPayResult(IPay pay, PayOrderOutput out, String errorMessage);
    }
}
