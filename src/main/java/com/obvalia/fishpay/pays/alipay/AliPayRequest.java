/*
 * Alipay flavour of PayRequest. create fills in defaults on the caller's PayOrderInput before the
 * order is submitted. createPay runs an AliPay payment with the server's payInfo string and
 * returns it once the SDK call has finished.
 */
package com.obvalia.fishpay.pays.alipay;

import android.app.Activity;

import com.obvalia.fishpay.pays.IPay;
import com.obvalia.fishpay.pays.PayOrderInput;
import com.obvalia.fishpay.pays.PayOrderOutput;
import com.obvalia.fishpay.pays.PayRequest;

/**
 * 支付宝提交订单请求
 *
 */
public class AliPayRequest extends PayRequest {
    private AliPayRequest(Activity activity, PayOrderInput orderInput) {
        this.activity = activity;
        this.orderInput = orderInput;
    }

    /**
     * 创建支付宝支付请求
     *
     * @param activity    支付所在 {@link Activity}
     * @param orderInput  提交的订单请求参数
     */
    public static AliPayRequest create(Activity activity, PayOrderInput orderInput) {
        // The default of 1 applies only when the caller left payMethod unset.
        if (orderInput.payMethod == -1) {
            orderInput.payMethod = 1;
        }
        // Always overwrites clientIp on the caller's own object, whatever value it held before.
        orderInput.clientIp = "1.1.1.1";
        return new AliPayRequest(activity, orderInput);
    }

    @Override
    public IPay createPay(PayOrderOutput out) {
        // pay() completes before returning, so the returned IPay already carries the result.
        AliPay pay = new AliPay(activity, out.payInfo);
        pay.pay();
        return pay;
    }

    private Activity activity;
    private PayOrderInput orderInput;


    @Override
    public PayOrderInput getOrderInput() {
        return orderInput;
    }
}
