/*
 * Lists one member's photos from "/media/photo/get". When built with bNeedNativePicture, the first
 * notifyListUpdate after construction or refresh() inserts placeholder Photo entries at the head.
 * isNewRefresh makes this happen once per refresh, so later updates add no more placeholders.
 */
package cn.obvalia.moments.model;

import com.obvalia.account.AccountImpl;
import com.obvalia.image.MemberInfo;
import com.obvalia.image.Photo;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentsPhotoList extends QueryList<Photo> {
    private MemberInfo mOwner;
    private int mLimit;
    /**
     * True after construction and after each refresh(), and cleared once the placeholders are
     * inserted.
     */
    private boolean isNewRefresh;
    private boolean bNeedNativePicture;

    public MomentsPhotoList(MemberInfo owner, boolean bNeedNativePicture) {
        mLimit = 0;
        mOwner = owner;
        isNewRefresh = true;
        this.bNeedNativePicture = bNeedNativePicture;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        // mOwner must be non-null here.
        body.put("owner", mOwner.id());
        if (mLimit > 0) {
            body.put("limit", mLimit);
        }
    }

    @Override
    public void notifyListUpdate() {
        if (isNewRefresh && bNeedNativePicture) {
            // After both inserts the order is the empty Photo (added only when the signed-in user
            // owns the list), then Photo(mOwner), then the loaded photos.
            mItems.add(0, new Photo(mOwner));
            if (AccountImpl.getCurrentAccount().getUserId() == mOwner.id()) {
                mItems.add(0, new Photo());
            }
            isNewRefresh = false;
        }
        super.notifyListUpdate();
    }

    @Override
    public void refresh() {
        isNewRefresh = true;
        super.refresh();
    }

    @Override
    protected Photo parseItem(JSONObject itemJson) {
        return new Photo().parse(itemJson);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/media/photo/get";
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    /**
     * Changes the owner used by the next query; placeholders already inserted keep the earlier
     * owner object.
     */
    public void setOwner(MemberInfo owner) {
        mOwner = owner;
    }

}
