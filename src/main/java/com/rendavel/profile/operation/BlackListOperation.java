/*
 * Makes two HTTP calls on the current account's blacklist: one adds a user with a reason, the
 * other removes a user by id. Both hand the caller's listener straight to the request, so reading
 * the reply is left to the caller.
 */
package com.rendavel.profile.operation;

import android.content.Context;

import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

/**
 * Adds users to and removes them from the current account's blacklist.
 */
public class BlackListOperation {

    /**
     * member must not be null; only its uid is sent.
     */
    public static void addToBlackList(Context context, MemberInfo member, String reason, HttpTask.Listener listener) {
        new HttpTaskBuilder("/im/blacklist/add")
                .setLifecycleOwner(context)
                .addParam("uid", member.getUid())
                .addParam("reason", reason)
                .setListener(listener)
                .execute();
    }

    public static void removeFromBlackList(Context context, long uid, HttpTask.Listener listener) {
        new HttpTaskBuilder("/im/blacklist/remove")
                .setLifecycleOwner(context)
                .addParam("uid", uid)
                .setListener(listener)
                .execute();
    }
}
