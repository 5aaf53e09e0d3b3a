package com.obvalia.fishpay.pays;

import com.obvalia.network.HttpEngine;
import com.obvalia.network.PostTask;

import org.json.JSONObject;

/**
 * 向服务端提交订单
 */
class OrderHelper {

    static final String ORDER_URL = "/trade/paysheet/create";

    private OrderHelper() {
    }

    /**
     * The task posts the order input; the callback gets the order's pay parameters from "ent".
     * The task is returned unstarted.
     */
    static PostTask createOrderTask(JSONObject input, OrderResultCallback callback) {
        return new PostTask(ORDER_URL, HttpEngine.getInstance(), input, task -> {
            if (callback == null) {
                return;
            }
            if (task.result.success) {
                JSONObject ent = task.result.data == null ? null : task.result.data.optJSONObject("ent");
                callback.onOrderResult(true, PayOrderOutput.parse(ent), null);
            } else {
                callback.onOrderResult(false, null, task.result.errorMessage());
            }
        });
    }
}
