package com.obvalia.fishpay.pays;

import org.json.JSONObject;

/**
 * 支付下单输出信息：服务端为订单生成的支付参数
 */
public class PayOrderOutput {
    /**
     * The string handed to the pay SDK: Alipay's order info, or WeChat's pay parameters as JSON.
     */
    public String payInfo;
    public String saleOrderId;

    /**
     * Reads the "ent" object of the order answer. Missing keys give empty strings.
     */
    public static PayOrderOutput parse(JSONObject ent) {
        PayOrderOutput out = new PayOrderOutput();
        if (ent != null) {
            out.payInfo = ent.optString("payinfo");
            out.saleOrderId = ent.optString("saleorder_id");
        }
        return out;
    }
}
