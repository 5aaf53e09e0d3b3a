/*
 * Asks the server for the advertisement list of one usage code and turns the reply into Advertise
 * objects for a callback. fetchAdvertiseList puts the code under "ptype" and sends the request
 * through HttpTaskBuilder, tied to the given LifecycleOwner. handleResponse runs when that task
 * reports back and reads data.ent.items. A successful reply always reaches onSuccess, possibly
 * with an empty list. A failed one reaches onFail with the task's error message.
 */
package com.obvalia.baselogic.advertise.operation;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.lifecycle.LifecycleOwner;

import com.obvalia.baselogic.advertise.model.Advertise;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseOperation {


    public static void fetchAdvertiseList(LifecycleOwner owner, int advertiseUsage, OnGetAdvertiseList onGetAdvertiseList) {
        JSONObject params = new JSONObject();
        try {
            params.put("ptype", advertiseUsage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task is bound to owner, so when its response reaches the listener depends on how
        // HttpTaskBuilder handles that lifecycle.
        new HttpTaskBuilder("/specialoffer/home/advert/list")
                .setParams(params)
                .setLifecycleOwner(owner)
                .setListener(httpTask -> AdvertiseOperation.handleResponse(onGetAdvertiseList, httpTask))
                .execute();

    }


    private static void handleResponse(OnGetAdvertiseList onGetAdvertiseList, HttpTask httpTask) {
        if (httpTask.result.success) {
            ArrayList<Advertise> advertiseList = new ArrayList<>();
            // A successful reply with no "ent" object or no "items" array is still a success, with
            // an empty list.
            JSONObject data = httpTask.result.data.optJSONObject("ent");
            if (data != null && data.has("items")) {
                JSONArray items = data.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the items array. For example, [obj, 5, obj] gives two adverts.
                    if (item == null) continue;
                    advertiseList.add(new Advertise().parse(item));

                }
            }
            // With a null listener the parsed list is dropped without notice.
            if (onGetAdvertiseList != null) {
                onGetAdvertiseList.onSuccess(advertiseList);
            }
        } else {
            if (onGetAdvertiseList != null) {
                onGetAdvertiseList.onFail((httpTask.result.errorMessage()));
            }
        }
    }

    public interface OnGetJuniorUserInfoInputRoute {

    }

    public interface OnGetAdvertiseList {
        void onSuccess(@NonNull @Size ArrayList<Advertise> advertiseItemList);

        void onFail(String msg);
    }

}
