package com.obvalia.fishpay.pays;

/**
 * 下单结果回调，在主线程调用
 */
public interface OrderResultCallback {

    /**
     * @param out          the order's pay parameters; null when the order was not created
     * @param errorMessage the server's reason when success is false
     */
    void onOrderResult(boolean success, PayOrderOutput out, String errorMessage);
}
