/*
 * Query list of top banners for one uid, with an optional limit that is sent only when positive.
 */
package com.rendavel.profile.model;

import androidx.annotation.Nullable;

import com.obvalia.baselogic.banner.Banner;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicerProfileTopBanners extends QueryList<Banner> {
    private final long uid;
    private int mLimit;

    public ServicerProfileTopBanners(long uid) {
        this.uid = uid;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("uid", uid);
        if (mLimit > 0) {
            body.put("limit", mLimit);
        }
    }

    /**
     * Listeners are notified only once hasMore is false. While pages remain, the next one is
     * fetched instead, so every banner is loaded before anyone is told of an update.
     */
    @Override
    public void notifyListUpdate() {
        if (hasMore()) {
            queryMore();
        } else {
            super.notifyListUpdate();
        }
    }

    @Nullable
    @Override
    protected Banner parseItem(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }

        String img = jsonObject.optString("cover");
        String route = jsonObject.optString("route", "");
        try {
            // Video play routes are flagged with "isvideo" in the same object before it is parsed.
            if (route.startsWith("/media/video/play")) {
                jsonObject.put("isvideo", true);
            }
            // "cover" is copied to "img" in the same object, so parse sees the image under that
            // key.
            jsonObject.put("img", img);
        } catch (JSONException e) {
            // A failed put drops the row by returning null rather than parsing a half-edited
            // object.
            return null;
        }
        return new Banner().parse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/live/loadtopinfo";
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }
}
