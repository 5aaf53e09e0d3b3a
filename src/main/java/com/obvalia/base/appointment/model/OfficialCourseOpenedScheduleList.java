/*
 * Loads the open slots of one course from /reserve/curriculum/table, sending the course id and a
 * filter with each query. parseItem records each slot's day, days() sorts that list on request,
 * and getByDay returns one day's slots ordered by time of day. Changing the filter clears items
 * and days, then reloads.
 */
package com.obvalia.base.appointment.model;

import com.obvalia.base.appointment.module.Schedule;
import com.obvalia.talk.baseservice.query.QueryList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialCourseOpenedScheduleList extends QueryList<Schedule> {
    /**
     * Sent as filter in every query; starts at 1 and is changed by setFilter.
     */
    private int mFilter = 1;

    public int getFilter() {
        return mFilter;
    }

    private long mCourseId;

    private int mReserveType = 1;

    public OfficialCourseOpenedScheduleList(long courseId) {
        super();
        this.mCourseId = courseId;
    }
    /**
     * Filled by parseItem and emptied by clear, so it holds the distinct days of the slots parsed
     * since the last clear.
     */
    private final ArrayList<Long> days = new ArrayList<>();

    @Override
    public void clear() {
        super.clear();
        days.clear();
    }

    /**
     * Sorts the live list in place and returns it rather than a copy.
     */
    public ArrayList<Long> days() {
        Collections.sort(days);
        return days;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("kid", mCourseId);
        body.put("filter", getFilter());
    }

    public ArrayList<Schedule> getByDay(long dayStamp) {
        ArrayList<Schedule> result = new ArrayList<>();
        for (Schedule schedule : mItems) {
            if (schedule.getDayStamp() == dayStamp) {
                result.add(schedule);
            }
        }
        // Compares hour*100+minute in the device time zone after turning second stamps into
        // milliseconds, e.g. 08:00 (800) sorts before 19:45 (1945).
        Collections.sort(result, new Comparator<Schedule>() {
            @Override
            public int compare(Schedule o1, Schedule o2) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(o1.getStamp() * 1000);
                int stamp1 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

                calendar.setTimeInMillis(o2.getStamp() * 1000);
                int stamp2 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
                return stamp1 - stamp2;
            }
        });
        return result;
    }

    @Override
    protected Schedule parseItem(JSONObject jsonObject) {
        Schedule schedule = new Schedule().parse(jsonObject);
        if (!days.contains(schedule.getDayStamp())) {
            days.add(schedule.getDayStamp());
        }
        return schedule;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/reserve/curriculum/table";
    }

    public int getReserveType() {
        return mReserveType;
    }

    public void setFilter(int filter) {
        this.mFilter = filter;
        // Clearing first drops the slots and days loaded under the old filter before the reload
        // starts.
        clear();
        refresh();
    }
}
