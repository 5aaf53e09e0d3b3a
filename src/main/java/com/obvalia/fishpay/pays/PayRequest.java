/*
 * Base for channel-specific payment requests. submit serialises the subclass's order input and
 * posts it through OrderHelper's task. Subclasses turn the server's order output into a concrete
 * IPay through createPay.
 */
package com.obvalia.fishpay.pays;

import com.obvalia.network.PostTask;

import org.json.JSONObject;

/**
 * 支付请求
 */
public abstract class PayRequest {

    private PostTask postTask;

    /**
     * 提交请求，该方法不启动支付流程
     *
     * @return 返回 T 对应的支付请求句柄
     */
    public <T> T submit(OrderResultCallback callback) {
        // If getOrderInput or toJson throws, the exception is swallowed and null is passed on to
        // createOrderTask.
        JSONObject input = null;
        try {
            input = getOrderInput().toJson();

        } catch (Exception e) {
        }
        postTask = OrderHelper.createOrderTask(input, callback);
        postTask.execute();
        // This is an unchecked cast, so the caller's choice of T must match the concrete subclass
        // or a ClassCastException occurs at the call site.
        return (T) this;
    }

    /**
     * 获取提交用的订单请求参数
     */
    public abstract PayOrderInput getOrderInput();

    /**
     * 发起支付请求
     *
     * @param out 支付下单请求输出信息
     * @return 返回具体支付方式的实例化对象
     */
    public abstract IPay createPay(PayOrderOutput out);

    /**
     * Only valid after submit, which assigns postTask.
     */
    public void cancel() {
        postTask.cancel();
    }
}
