/*
 * Describes a paged query for one course's official teachers. The setters store filter choices.
 * The QueryList base then calls fillQueryBody to send them, getQueryUrlSuffix to pick the
 * endpoint, and parseItem to turn each returned JSON item into a ServicerProfile. fillQueryBody
 * reads the fields when it runs, so the setters only take effect if they are called before the
 * base builds the request body.
 */
package com.obvalia.course.model;

import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.talk.profile.profile.ServicerProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialTeacherList extends QueryList<ServicerProfile> {

    /**
     * Values for setTeacherCountryFilter. They are not checked and are sent unchanged under
     * "country".
     */
    public static final int K_COUNTRY_FILTER_TEACHER_ALL = 0;
    public static final int K_COUNTRY_FILTER_TEACHER_CHINESE = 1;
    public static final int K_COUNTRY_FILTER_TEACHER_NON_CHINESE = 2;
    public static final int K_FILTER_FOLLOW = 3;

    /**
     * Values for setOnlineFilter. They are not checked and are sent unchanged under "filt".
     */
    public static final int K_ONLINE_FILTER_ALL = 0;
    public static final int K_ONLINE_FILTER_ONLINE_ONLY = 1;

    private final long mCourseId;
    private long mLimit;
    private int mCountryFilter; //老师国籍
    private int mOnlineFilter;
    private boolean mFollowFilter;

    /**
     * Starts with no limit, both filters at "all" and follow off. A bare query therefore sends
     * kid, filt 0, country 0 and isfollow false.
     */
    public OfficialTeacherList(long courseId) {
        mCourseId = courseId;
        mLimit = 0;
        mCountryFilter = K_COUNTRY_FILTER_TEACHER_ALL;
        mOnlineFilter = K_ONLINE_FILTER_ALL;
        mFollowFilter = false;
    }

    public void setLimit(long limit) {
        mLimit = limit;
    }

    public void setTeacherCountryFilter(int filter) {
        mCountryFilter = filter;
    }

    public void setOnlineFilter(int onlineFilter) {
        mOnlineFilter = onlineFilter;
    }

    public void setFollowFilter(boolean follow) {
        mFollowFilter = follow;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        // The base fields are written first, so any key put below replaces a base key of the same
        // name.
        super.fillQueryBody(body);
        body.put("kid", mCourseId);
        // A limit of 0 or less leaves the key out. For example, the default 0 sends no limit,
        // while setLimit(20) sends limit 20.
        if (mLimit > 0) {
            body.put("limit", mLimit);
        }
        body.put("filt", mOnlineFilter);
        body.put("country", mCountryFilter);
        body.put("isfollow", mFollowFilter);
    }

    @Override
    protected ServicerProfile parseItem(JSONObject jsonObject) {
        return new ServicerProfile().parse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/official/teachers";
    }

}
