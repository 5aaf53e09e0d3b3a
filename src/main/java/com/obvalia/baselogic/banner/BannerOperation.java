/*
 * Fetches the banners for a ccid/csid pair and the running app's kind, then delivers them as
 * Banner objects through OnGetBanner. fetchBanners builds the parameters and sends the request
 * through HttpTaskBuilder, tied to the caller's lifecycle. handleResponse reads the reply's "list"
 * array and calls onSuccess or onFail.
 */
package com.obvalia.baselogic.banner;

import androidx.lifecycle.LifecycleOwner;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerOperation {

    public static void fetchBanners(LifecycleOwner owner, long ccid, long csid, OnGetBanner onGetBanner) {
        JSONObject params = new JSONObject();
        try {
            // btype is 12 for the junior app, else 0 for the student app, else 1. Junior is tested
            // first, so it wins if both checks were true.
            params.put("btype", BaseApp.isJuniorApp() ? 12 : BaseApp.isStudentApp() ? 0 : 1);
            // ccid and csid are passed through as given, with no check for 0 or negative values.
            params.put("ccid", ccid);
            params.put("csid", csid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpTaskBuilder("/specialoffer/banneractivity")
                .setParams(params)
                .setLifecycleOwner(owner)
                .setListener(httpTask -> BannerOperation.handleResponse(onGetBanner, httpTask))
                .execute();

    }


    /**
     * Success with no "list" gives an empty list. A non-object entry still adds a Banner, since
     * parse(null) returns the fresh object with default fields. A null listener drops the result.
     */
    private static void handleResponse(OnGetBanner onGetBanner, HttpTask httpTask) {
        if (httpTask.result.success) {
            ArrayList<Banner> bannerList = new ArrayList<>();
            JSONArray jsonArray = httpTask.result.data.optJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    bannerList.add(new Banner().parse(jsonArray.optJSONObject(i)));
                }
            }
            if (onGetBanner != null) {
                onGetBanner.onSuccess(bannerList);
            }
        } else {
            if (onGetBanner != null) {
                // On failure no list is built. The listener gets only the task's error message.
                onGetBanner.onFail((httpTask.result.errorMessage()));
            }
        }
    }

    public interface OnGetBanner {
        void onSuccess(ArrayList<Banner> bannerList);

        void onFail(String msg);
    }
}
