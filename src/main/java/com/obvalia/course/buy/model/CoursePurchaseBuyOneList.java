/*
 * Queries the buyers of one course. fillQueryBody adds the course id to the request,
 * parseExtension collects buyer profiles by id, and parseItem attaches the matching profile to
 * each parsed purchase.
 */
package com.obvalia.course.buy.model;

import com.obvalia.course.base.CoursePurchase;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purchases of one course, one per buyer; each buyer's profile comes from the answer's
 * extension "users" and is set on the purchase as its member.
 */
public class CoursePurchaseBuyOneList extends QueryList<CoursePurchase> {

    private final long courseId;
    /**
     * Shared by parseExtension and parseItem; entries are kept across queries, and a repeated id
     * replaces the earlier profile.
     */
    private final HashMap<Long, MemberInfo> users = new HashMap<>();

    public CoursePurchaseBuyOneList(long courseId) {
        this.courseId = courseId;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("kid", courseId);
    }

    @Override
    protected void parseExtension(JSONObject ext) {
        JSONArray array = ext.optJSONArray("users");
        // An answer without "users" adds no profiles.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            MemberInfo info = new MemberInfo().parse(array.optJSONObject(i));
            users.put(info.getId(), info);
        }
    }

    @Override
    protected CoursePurchase parseItem(JSONObject jsonObject) {
        CoursePurchase purchase = new CoursePurchase().parse(jsonObject);
        if (purchase != null) {
            // A buyer missing from users gets a null member; a null purchase from parse is
            // returned as is.
            purchase.setMember(users.get(purchase.getBuyerId()));
        }
        return purchase;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/buy/users";
    }
}
