/*
 * Wraps two asynchronous server calls about missed check-ins; in each, an HttpTaskBuilder listener
 * turns the HttpEngine result into one callback on the caller's listener. getMissCheckInLength
 * reads the missed count, the make-up price and the coin balance, while setMissCheckIn submits a
 * make-up and tells a short balance apart from other failures. The two calls share no state.
 */
package com.rendavel.rating.customer.operation;

import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONObject;

/**
 * Missed check-ins of a student and making them up with coins.
 */
public class CheckInOperation {

    /**
     * Receives the outcome of getMissCheckInLength; onSuccess is also used, with zeros, when the
     * reply has no ent object.
     */
    public interface OnGetMissCheckInLength {
        /**
         * count missed days, consume the price of making them all up, balance the coins held.
         */
        void onSuccess(int count, int consume, int balance);

        void onFailed(String tips);
    }

    public interface OnSetMissCheckIn {
        void onSuccess();

        void onBalanceNotEnough(String tips);

        void onFailed(String error);
    }

    /** Server error code for a balance that does not cover the price. */
    private static final int ERROR_BALANCE_NOT_ENOUGH = 2;

    public static void getMissCheckInLength(long userId, OnGetMissCheckInLength listener) {
        new HttpTaskBuilder("/ugc/checkin/miss/get")
                .addParam("uid", userId)
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    if (!result.success) {
                        listener.onFailed(result.errorMessage());
                        return;
                    }
                    // A reply without data or without an ent object still counts as success and
                    // reports 0, 0, 0; inside ent, optInt also gives 0 for any missing key.
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    if (ent == null) {
                        listener.onSuccess(0, 0, 0);
                    } else {
                        listener.onSuccess(ent.optInt("count"), ent.optInt("consume"), ent.optInt("balance"));
                    }
                }).execute();
    }

    public static void setMissCheckIn(long userId, int count, int consume, OnSetMissCheckIn listener) {
        new HttpTaskBuilder("/ugc/checkin/miss/set")
                .addParam("uid", userId)
                .addParam("count", count)
                .addParam("consume", consume)
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    // Only errorCode 2 goes to onBalanceNotEnough; every other failure goes to
                    // onFailed with the result's message.
                    if (result.success) {
                        listener.onSuccess();
                    } else if (result.errorCode == ERROR_BALANCE_NOT_ENOUGH) {
                        listener.onBalanceNotEnough(result.errorMessage());
                    } else {
                        listener.onFailed(result.errorMessage());
                    }
                }).execute();
    }
}
