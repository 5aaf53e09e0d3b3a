/*
 * Loads schedule slots from the /reserve/table query and groups them by day for display. parseItem
 * records each slot's day as it is parsed, days() rebuilds that list from the loaded items, and
 * getByDay returns one day's slots ordered by time of day. A hide flag, set in the constructor and
 * flipped by switchTimeSliceHide, filters what getByDay returns.
 */
package com.obvalia.base.appointment.model;

import com.obvalia.base.appointment.module.Schedule;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.utils.TimeZoneUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOpenedScheduleList extends QueryList<Schedule> {

    private ArrayList<Long> days = new ArrayList<>();

    private static final int K_REQUESE_ON_WEEK = 0;
    private static final int K_REQUEST_TOW_WEEKS = 1;
    /**
     * When true, getByDay keeps only slots for which TimeZoneUtils.INSTANCE.isWithinShanghaiHours
     * returns true.
     */
    private boolean bHideTimeSliceFrom0To8;

    public MyOpenedScheduleList(boolean bHideTimeSliceFrom0To8) {
        super();
        this.bHideTimeSliceFrom0To8 = bHideTimeSliceFrom0To8;
    }

    /**
     * Rebuilds the live list from the loaded slots, sorts it in place and returns it, not a copy.
     * Callers see later additions from parseItem.
     */
    public ArrayList<Long> days() {
        days.clear();
        for (Schedule schedule : mItems) {
            if (!days.contains(schedule.getDayStamp())) {
                days.add(schedule.getDayStamp());
            }
        }
        Collections.sort(days);
        return days;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        // Each query goes out with rank set to K_REQUEST_TOW_WEEKS, which is 1.
        body.put("rank", K_REQUEST_TOW_WEEKS);
    }

    public ArrayList<Schedule> getByDay(long dayStamp) {
        ArrayList<Schedule> result = new ArrayList<>();
        for (Schedule schedule : mItems) {
            if (schedule.getDayStamp() == dayStamp) {
                // Stamps are in seconds, so they are scaled to milliseconds before the hour check;
                // with the flag off, every slot of the day passes.
                if (!bHideTimeSliceFrom0To8 || TimeZoneUtils.INSTANCE.isWithinShanghaiHours(schedule.getStamp() * 1000)) {
                    result.add(schedule);
                }
            }
        }

        // Sorts by hour*100+minute in the device's default time zone, e.g. 09:30 gives 930 and
        // 14:05 gives 1405, so 09:30 comes first; slots at the same minute tie and keep their list
        // order.
        Collections.sort(result, (o1, o2) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(o1.getStamp() * 1000);
            int stamp1 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

            calendar.setTimeInMillis(o2.getStamp() * 1000);
            int stamp2 = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
            return stamp1 - stamp2;
        });
        return result;
    }

    public void switchTimeSliceHide() {
        bHideTimeSliceFrom0To8 = !bHideTimeSliceFrom0To8;
        // No data is reloaded here, so the new filter shows only when getByDay runs again.
        notifyListUpdate();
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
        return "/reserve/table";
    }

    public boolean isTimeSliceHide() {
        return bHideTimeSliceFrom0To8;
    }
}
