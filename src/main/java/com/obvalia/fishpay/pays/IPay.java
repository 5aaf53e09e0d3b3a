package com.obvalia.fishpay.pays;

/**
 * 一次支付：支付 SDK 返回之后的结果
 */
public interface IPay {

    /**
     * What the pay SDK reported; the order's state is the server's to say.
     */
    boolean isSuccess();

    int getErrorCode();

    String getMessage();
}
