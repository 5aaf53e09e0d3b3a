/*
 * Sends order requests through HttpTaskBuilder, tying each task to the lifecycle owner found for
 * the context and reporting the result to a listener.
 */
package cn.obvalia.customer.afterclass.order.operation;

import android.content.Context;

import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

/**
 * Order requests of the customer order list.
 */
public class OrderOperation {

    public interface OnTreatHomework {
        void onSuccess();

        void onFailure(String reason);
    }

    /**
     * Marks the homework of the order as looked at.
     */
    public static void treatHomework(Context context, long orderId, OnTreatHomework listener) {
        new HttpTaskBuilder("/order/homework/treat")
                .addParam("orderid", orderId)
                .setLifecycleOwner(HttpTaskBuilder.Companion.getLifecycleOwner(context))
                .setListener(task -> {
                    // A failed result hands its errorMessage text to onFailure; the listener is
                    // called without a null check, so it must be given.
                    if (task.result.success) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(task.result.errorMessage());
                    }
                })
                .execute();
    }
}
