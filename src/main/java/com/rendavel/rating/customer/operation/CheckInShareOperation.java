/*
 * Fetches the share data for today's check-in with one asynchronous request that adds no
 * parameters of its own, then passes the parsed fields to the listener's onSuccess, or the error
 * message to onFailed.
 */
package com.rendavel.rating.customer.operation;

import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONObject;

/**
 * Today's check-in of the signed-in student: the share picture and the study time so far.
 */
public class CheckInShareOperation {

    public interface GetCheckInShareInfo {
        void onSuccess(String shareId, int costTime, int costMinute, boolean checkInAchieved);

        void onFailed(String tips);
    }

    public static void getCheckInShareInfo(GetCheckInShareInfo listener) {
        new HttpTaskBuilder("/ugc/checkin/share/get")
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    if (!result.success) {
                        listener.onFailed(result.errorMessage());
                        return;
                    }
                    // Null data or a missing ent both fall back to an empty object, so onSuccess
                    // still runs, with an empty string, 0, 0 and false.
                    JSONObject ent = result.data == null ? new JSONObject() : result.data.optJSONObject("ent");
                    if (ent == null) {
                        ent = new JSONObject();
                    }
                    listener.onSuccess(ent.optString("shareid"), ent.optInt("costtime"),
                            ent.optInt("costminute"), ent.optBoolean("achieved"));
                }).execute();
    }
}
