/*
 * Sends three order requests, each built with HttpTaskBuilder, tied to the caller's context as
 * lifecycle owner and answered through a listener interface. remarkOrder posts the remark and
 * score, then chooses between two success callbacks from the returned "ent" object; commitRemark
 * only forwards to it. replyOrder reports plain success or failure, and getEnjoySet reads two
 * scores and a count out of "ent".
 */
package com.rendavel.rating.teacher.operation;

import android.content.Context;
import android.text.TextUtils;

import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONObject;

/**
 * The teacher's side of an order: remarks, replies to a student's comment, and the teacher's
 * enjoy score.
 */
public class OrderOperation {

    /**
     * Only onSuccess must be implemented; a failure or chat message reaching an implementer that
     * keeps the empty defaults does nothing.
     */
    public interface OnRemark {
        void onSuccess();

        /**
         * Called instead of onSuccess when the server hands back a message to send to the
         * student's chat.
         */
        default void onSendToChat(String message) {
        }

        default void onFailure(String error) {
        }
    }

    public interface OnReply {
        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Neither method is called when the request succeeds but the response carries no "ent" object.
     */
    public interface OnGetTeacherEnjoySet {
        void onEnjoySetLoaded(double score, double score2, int enjoyCount);

        void onEnjoySetError(String message);
    }

    /**
     * Sends the remark and the change of stars for an order.
     */
    public static void remarkOrder(Context context, long orderId, String remark, int score, long roomId,
                                   long studentId, OnRemark listener) {
        // The listener is called without a null check, so it must be non-null.
        new HttpTaskBuilder("/ugc/order/remark")
                .setLifecycleOwner(context)
                .addParam("orderid", orderId)
                .addParam("remark", remark)
                .addParam("score", score)
                .addParam("roomid", roomId)
                .addParam("stuid", studentId)
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    if (!result.success) {
                        listener.onFailure(result.errorMessage());
                        return;
                    }
                    // A success without data or without "ent" leaves chatMessage null, which leads
                    // to onSuccess.
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    String chatMessage = ent == null ? null : ent.optString("chatmsg", null);
                    // An empty string counts as no message, so {"ent":{"chatmsg":""}} calls
                    // onSuccess, while a non-empty chatmsg calls onSendToChat in its place.
                    if (!TextUtils.isEmpty(chatMessage)) {
                        listener.onSendToChat(chatMessage);
                    } else {
                        listener.onSuccess();
                    }
                }).execute();
    }

    /**
     * Sends the same request with the same callbacks as remarkOrder, passing every argument
     * through unchanged.
     */
    public static void commitRemark(Context context, long orderId, String remark, int score, long roomId,
                                    long studentId, OnRemark listener) {
        remarkOrder(context, orderId, remark, score, roomId, studentId, listener);
    }

    public static void replyOrder(Context context, long orderId, String reply, OnReply listener) {
        new HttpTaskBuilder("/ugc/order/comment/reply")
                .setLifecycleOwner(context)
                .addParam("orderid", orderId)
                .addParam("reply", reply)
                .setListener(task -> {
                    if (task.result.success) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(task.result.errorMessage());
                    }
                }).execute();
    }

    public static void getEnjoySet(Context context, long teacherId, OnGetTeacherEnjoySet listener) {
        // The teacher id goes to the server as the "uid" parameter.
        new HttpTaskBuilder("/ugc/teacher/enjoyset/get")
                .setLifecycleOwner(context)
                .addParam("uid", teacherId)
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    if (!result.success) {
                        listener.onEnjoySetError(result.errorMessage());
                        return;
                    }
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    if (ent != null) {
                        // Missing fields fall back to zero, so {"ent":{}} reports scores 0 and 0
                        // with count 0.
                        listener.onEnjoySetLoaded(ent.optDouble("score", 0), ent.optDouble("score2", 0), ent.optInt("count"));
                    }
                }).execute();
    }
}
