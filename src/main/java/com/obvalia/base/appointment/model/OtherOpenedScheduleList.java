/*
 * Loads the slots of a given owner from an endpoint suffix passed at construction, optionally
 * narrowed to one course. The response's users array fills a map that parseItem uses to attach a
 * servicer profile to occupied slots; parseItem also fills in the owner id and records each slot's
 * day. getByDay returns one day's slots and hides early-morning ones unless the owner is the
 * signed-in account. refresh and updateOwner reset the day list before reloading.
 */
package com.obvalia.base.appointment.model;

import com.obvalia.account.AccountImpl;
import com.obvalia.base.appointment.module.Schedule;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.talk.profile.profile.ServicerProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherOpenedScheduleList extends QueryList<Schedule> {

    /**
     * Keyed by member id, which matches the occupy value of occupied slots; this class only adds
     * or replaces entries.
     */
    public HashMap<Long, MemberInfo> users = new HashMap<>();
    /**
     * Six hours in milliseconds (21,600,000), measured by getByDay from the start of the slot's
     * day.
     */
    private static final long BEFORE_6H = 6 * 60 * 60 * 1000L;

    private long mOwner;
    private long mCourseId;
    private final String mSuffixUrl;

    private static final String IMNOTIFY = "imnotify";
    private static final String ALERT_BEFORE_HOURS = "alertbeforehours";
    private String mImNotifyString;
    private int mAlertBeforeHours;

    private final ArrayList<Long> days = new ArrayList<>();

    public OtherOpenedScheduleList(String restfulSuffixUrl, long owner) {
        super();
        this.mOwner = owner;
        this.mSuffixUrl = restfulSuffixUrl;

        mCourseId = 0;
    }

    public ArrayList<Long> days() {
        Collections.sort(days);
        return days;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("owner", mOwner);
        // The owner id goes out under both owner and teaid; kid is sent only once a nonzero course
        // id has been set.
        body.put("teaid", mOwner);
        if (mCourseId != 0) {
            body.put("kid", mCourseId);
        }
    }

    public ArrayList<Schedule> getByDay(long dayStamp) {
        ArrayList<Schedule> result = new ArrayList<>();

        // A slot at 05:30 is 5.5 hours past its day start, within BEFORE_6H, so it is dropped, as
        // is one at exactly 06:00, while 06:01 is kept; this check applies only when mOwner
        // differs from the signed-in user's id. Results are not sorted.
        for (Schedule schedule : mItems) {
            /*如果开课时间过早或者课表中的日期不匹配都跳过解析*/
            if (mOwner != AccountImpl.getCurrentAccount().getUserId() && (schedule.getStamp() * 1000 - schedule.getDayStamp() <= BEFORE_6H)) {
                continue;
            }

            if (schedule.getDayStamp() == dayStamp) {
                result.add(schedule);
            }
        }

        return result;
    }

    @Override
    protected void parseExtension(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("users");

        if (null != array && array.length() > 0) {
            for(int i = 0; i < array.length(); i++) {
                MemberInfo serviceInfo = new MemberInfo().parse(array.optJSONObject(i));
                users.put(serviceInfo.getId(), serviceInfo);
            }
        }

        // Each value is replaced only when its key is present, so a response without it leaves the
        // earlier value in place.
        if (jsonObject.has(IMNOTIFY)) {
            mImNotifyString = jsonObject.optString(IMNOTIFY);
        }

        if (jsonObject.has(ALERT_BEFORE_HOURS)) {
            mAlertBeforeHours = jsonObject.optInt(ALERT_BEFORE_HOURS);
        }
    }

    @Override
    public void refresh() {
        // Emptied before the reload so the day list is rebuilt from newly parsed slots only.
        days.clear();

        super.refresh();
    }

    public void updateOwner(long owner) {
        this.mOwner = owner;
        refresh();
    }

    @Override
    protected Schedule parseItem(JSONObject jsonObject) {
        Schedule schedule = new Schedule().parse(jsonObject);

        // A servicer is attached only when the slot is occupied and users already holds the
        // occupier's id at this point.
        MemberInfo memberInfo = users.get(schedule.getOccupy());

        if (schedule.isOccupied() && memberInfo != null) {
            schedule.setServicer(new ServicerProfile(memberInfo));
        }

        // Slots whose JSON had no uid (0) take this list's owner.
        schedule.setUidIfEmpty(mOwner);

        if (!days.contains(schedule.getDayStamp())) {
            days.add(schedule.getDayStamp());
        }

        return schedule;
    }

    public int getAlertBeforeHours() {
        return mAlertBeforeHours;
    }

    public String getImNotifyString() {
        return mImNotifyString;
    }


    @Override
    protected String getQueryUrlSuffix() {
        return this.mSuffixUrl;
    }

    public void setCourseId(long courseId) {
        // Does not reload; the new course id is sent with the next query.
        this.mCourseId = courseId;
    }
}
