/*
 * Fetches a user's badges with one HTTP request to /ugc/badge/list and hands them to the caller
 * through OnGetBadges. The listener receives either an error code with an empty list or 0 with the
 * badges parsed from data.ent.items, one Badge for each array element.
 */
package com.rendavel.profile.operation;

import android.content.Context;

import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.badge.Badge;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The badges a teacher has earned.
 */
public class BadgeOperation {

    public interface OnGetBadges {
        /**
         * result is 0 on success, else the error code; badges is empty on failure.
         */
        void onResult(int result, ArrayList<Badge> badges);
    }

    public static void getBadges(Context context, long uid, OnGetBadges listener) {
        new HttpTaskBuilder("/ugc/badge/list")
                .setLifecycleOwner(context)
                .addParam("uid", uid)
                .setListener(task -> {
                    HttpEngine.Result result = task.result;
                    ArrayList<Badge> badges = new ArrayList<>();
                    if (!result.success) {
                        // An error code of 0 becomes -1, so 0 always means success to the
                        // listener.
                        listener.onResult(result.errorCode == 0 ? -1 : result.errorCode, badges);
                        return;
                    }
                    // A missing data, ent or items object still counts as success and yields an
                    // empty list.
                    JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
                    JSONArray items = ent == null ? null : ent.optJSONArray("items");
                    if (items != null) {
                        for (int i = 0; i < items.length(); ++i) {
                            badges.add(new Badge().parseJson(items.optJSONObject(i)));
                        }
                    }
                    listener.onResult(0, badges);
                }).execute();
    }
}
