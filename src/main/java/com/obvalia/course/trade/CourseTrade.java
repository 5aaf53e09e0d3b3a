/*
 * Three static request helpers, each tied to the context's lifecycle owner and answering through
 * its own listener interface. getRefundAmount and applyRefund both send the purchase id as sid and
 * read amount and otheramount from ent. They treat a missing ent differently: the first reports it
 * as a failure, the second as success with zeros. getUnfinishedCourses sends the teacher id as
 * teaid and turns ent.items into CoursePurchase objects.
 */
package com.obvalia.course.trade;

import android.content.Context;

import com.obvalia.course.base.CoursePurchase;
import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests about a bought course: the refund it allows, the refund itself, and which of a
 * teacher's courses the user has not finished. Amounts are in cents.
 */
public class CourseTrade {

    public interface OnRefundAmount {
        /**
         * reason is the text the backend sent, or an empty string when it sent none.
         */
        void onRefundAmount(int refundableAmount, int otherRefundableAmount, String reason);

        void onRefundAmountFailed(String msg);
    }

    public interface OnRefund {
        /**
         * Both amounts are 0 when the answer carries no ent.
         */
        void onRefundSuccess(int refundable, int otherRefundableAmount);

        void onRefundFailed(String msg);
    }

    public interface OnGetUnFinishedCourse {
        /**
         * unfinishedClass is 0 when ent or the field is missing.
         */
        void onSuccess(ArrayList<CoursePurchase> course, long unfinishedClass);

        void onFailure(String errorMsg);
    }

    /**
     * No instances are made; all requests go through the static methods.
     */
    private CourseTrade() {
    }

    public static void getRefundAmount(Context context, long purchaseId, final OnRefundAmount listener) {
        new HttpTaskBuilder("/ugc/curriculum/refund/amount")
                .addParam("sid", purchaseId)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    // A successful answer without ent still ends in onRefundAmountFailed, with
                    // whatever error message the result gives.
                    if (result.success && ent != null) {
                        // Missing amount fields read as 0.
                        listener.onRefundAmount(ent.optInt("amount"), ent.optInt("otheramount"), ent.optString("reason"));
                    } else {
                        listener.onRefundAmountFailed(result.errorMessage());
                    }
                })
                .execute();
    }

    public static void applyRefund(Context context, long purchaseId, String reason, final OnRefund listener) {
        new HttpTaskBuilder("/ugc/curriculum/refund/apply")
                .addParam("sid", purchaseId)
                .addParam("reason", reason)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    if (result.success) {
                        JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                        // Success without ent reports 0 and 0; for example, ent {amount: 1500}
                        // gives 1500 and 0.
                        listener.onRefundSuccess(ent == null ? 0 : ent.optInt("amount"),
                                ent == null ? 0 : ent.optInt("otheramount"));
                    } else {
                        listener.onRefundFailed(result.errorMessage());
                    }
                })
                .execute();
    }

    /**
     * The user's unfinished purchases with teacher teacherId, and the id of an unfinished class if
     * there is one (0 otherwise).
     */
    public static void getUnfinishedCourses(Context context, long teacherId, final OnGetUnFinishedCourse listener) {
        new HttpTaskBuilder("/ugc/curriculum/buy/unfinished")
                .addParam("teaid", teacherId)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    // Failures stop here, before any parsing.
                    if (!result.success) {
                        listener.onFailure(result.errorMessage());
                        return;
                    }
                    ArrayList<CoursePurchase> purchases = new ArrayList<>();
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    JSONArray items = ent == null ? null : ent.optJSONArray("items");
                    // No items yield an empty list, and non-object entries are skipped.
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                purchases.add(new CoursePurchase().parse(item));
                            }
                        }
                    }
                    listener.onSuccess(purchases, ent == null ? 0 : ent.optLong("unfinishedclass"));
                })
                .execute();
    }
}
