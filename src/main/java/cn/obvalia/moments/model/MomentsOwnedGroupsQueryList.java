/*
 * Queries the groups owned by one member from a caller-supplied URL suffix. The body carries
 * "owner" and, when non-zero, "limit", and each Group is built with Group.fromJson.
 */
package cn.obvalia.moments.model;

import cn.weldalor.im.base.Group;

import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentsOwnedGroupsQueryList extends QueryList<Group> {

    private String mSuffix;
    private long mOwner;
    private int mLimit;

    public MomentsOwnedGroupsQueryList(long owner, String urlSuffix) {
        mOwner = owner;
        mSuffix = urlSuffix;
        // A value of 0 means no "limit" field is sent.
        mLimit = 0;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("owner", mOwner);
        if (0 != mLimit) {
            body.put("limit", mLimit);
        }
    }

    @Override
    protected Group parseItem(JSONObject itemJson) {
        return new Group().fromJson(itemJson);
    }

    public long getOwner() {
        return mOwner;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return mSuffix;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    /**
     * The owner and limit setters are read when the next query body is built.
     */
    public void setOwner(long owner) {
        mOwner = owner;
    }
}
