package com.rendavel.profile.operation;

import android.content.Context;

import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

/**
 * Changes the current account keeps about other users.
 */
public class UserOperation {

    /**
     * Sets the name the current account shows for the user; an empty remark clears it.
     */
    public static void setRemark(Context context, long uid, String remark, HttpTask.Listener listener) {
        new HttpTaskBuilder("/account/user/remark/set")
                .setLifecycleOwner(context)
                .addParam("uid", uid)
                .addParam("remark", remark)
                .setListener(listener)
                .execute();
    }
}
