/*
 * Sends the two inviter requests through HttpTaskBuilder, each tied to the owner passed in. The
 * inviter object found at data.ent.inviter in the response becomes a MemberInfo for the listener.
 * getInviter stays silent when the request fails. setInviter reports a failure with the result's
 * error message.
 */
package com.obvalia.settings.inviter;

import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONObject;

/**
 * Reads and sets the user who invited the current account.
 */
public class InviterOperation {

    public interface OnGetInviterListener {
        /**
         * inviterInfo is null when no inviter is set.
         */
        void onGetInviterSuccess(MemberInfo inviterInfo);

        /**
         * Called only when the response's ent object has a trustorlabel key, and always after
         * onGetInviterSuccess.
         */
        void onGetTrustorLabel(String trustorLable);
    }

    public interface OnSetInviterListener {
        void onSetInviterSuccess(MemberInfo inviterInfo);

        void onSetInviterFailed(String message);
    }

    /**
     * Nothing is reported when the request fails.
     */
    public static void getInviter(Object owner, final OnGetInviterListener listener) {
        new HttpTaskBuilder("/account/inviter/get")
                .setLifecycleOwner(owner)
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    // With a null listener the request still runs, but its result is dropped.
                    if (!result.success || listener == null) {
                        return;
                    }
                    // If any level is missing, whether data, ent or inviter, the listener gets a
                    // null inviter rather than an error.
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    JSONObject user = ent == null ? null : ent.optJSONObject("inviter");
                    listener.onGetInviterSuccess(user == null ? null : new MemberInfo().parse(user));
                    if (ent != null && ent.has("trustorlabel")) {
                        listener.onGetTrustorLabel(ent.optString("trustorlabel"));
                    }
                }).execute();
    }

    public static void setInviter(Object owner, long inviterId, final OnSetInviterListener listener) {
        new HttpTaskBuilder("/account/inviter/set")
                .setLifecycleOwner(owner)
                .addParam("inviter", inviterId)
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    if (result.success) {
                        JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                        JSONObject user = ent == null ? null : ent.optJSONObject("inviter");
                        // When the response carries no inviter object, the listener gets a
                        // MemberInfo built from the requested id instead.
                        listener.onSetInviterSuccess(user == null ? new MemberInfo(inviterId) : new MemberInfo().parse(user));
                    } else {
                        listener.onSetInviterFailed(result.errorMessage());
                    }
                }).execute();
    }
}
