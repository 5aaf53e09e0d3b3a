/*
 * Builds the paged query for ratings received by one member on top of QueryList. The base class
 * fills the shared request body, and this class adds user_id, an optional kid and an optional
 * limit. Each returned item becomes a new Rating via parse. setCourseId and setLimit only take
 * effect if called before the body is filled.
 */
package com.rendavel.rating.student.model;

import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingQueryList extends QueryList<Rating> {
    private final long mMemberId;
    private long mCourseId;
    private boolean isCourse;
    private int mLimit;

    public RatingQueryList(long memberId) {
        mMemberId = memberId;

        isCourse = false;
        mLimit = 0;
    }

    @Override
    protected void fillQueryBody(JSONObject jsonObject) throws JSONException {
        super.fillQueryBody(jsonObject);
        jsonObject.put("user_id", mMemberId);
        // kid is sent only after setCourseId has been called, because isCourse starts false. No
        // method here sets it back to false.
        if (isCourse) {
            jsonObject.put("kid", mCourseId);
        }

        // A limit of zero or less leaves the key out. The constructor sets 0, so the default
        // request has no limit.
        if (mLimit > 0) {
            jsonObject.put("limit", mLimit);
        }
    }

    @Override
    protected Rating parseItem(JSONObject itemJson) {
        return new Rating().parse(itemJson);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/comment/getotherrecvcomments";
    }

    /**
     * The flag and the id are updated together under the instance lock.
     */
    public void setCourseId(long courseId) {
        synchronized (this) {
            isCourse = true;
            mCourseId = courseId;
        }
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }
}
