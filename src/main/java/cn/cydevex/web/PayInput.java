/*
 * Holds the request's fields unchanged as public finals, each set once in the constructor; no
 * value is checked, so the strings may be null and the ids may be any int.
 */
package cn.cydevex.web;

/**
 * What a web page asks to pay for, handed to IWebBridge.PfPay.
 */
public class PayInput {
    public final int payMethod;
    public final int channel;
    public final int category;
    public final int goodsId;
    public final String payContext;
    public final String orderId;
    public final String hbFqNum;

    public PayInput(int payMethod, int channel, int category, int goodsId, String payContext,
                    String orderId, String hbFqNum) {
        this.payMethod = payMethod;
        this.channel = channel;
        this.category = category;
        this.goodsId = goodsId;
        this.payContext = payContext;
        this.orderId = orderId;
        this.hbFqNum = hbFqNum;
    }
}
