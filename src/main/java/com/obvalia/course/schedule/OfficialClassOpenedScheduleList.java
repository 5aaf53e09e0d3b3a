/*
 * Queries the server for the open class slots of one course under a numeric filter and parses each
 * returned item into an OfficialClassSchedule. While parsing, it records each distinct day start
 * it sees, so callers can read the days through days() and the slots of one day through getByDay.
 * Changing the filter with setFilter clears the items and the day list and then queries again. The
 * two description strings come from the response extension.
 */
package com.obvalia.course.schedule;

import com.obvalia.talk.baseservice.query.QueryList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialClassOpenedScheduleList extends QueryList<OfficialClassSchedule> {
    private final long courseId;
    private int filterType = 2;
    private String descCn;
    private String descEn;

    /**
     * Holds the distinct day starts of the parsed items, with no duplicates because of the
     * contains check in parseItem. clear() empties it together with the inherited items.
     */
    private final ArrayList<Long> dayList = new ArrayList<>();

    public OfficialClassOpenedScheduleList(long courseId, int filterType) {
        this.courseId = courseId;
        this.filterType = filterType;
    }

    @Override
    public void clear() {
        super.clear();
        dayList.clear();
    }

    /**
     * Sorts the list in place, oldest day first, and returns the same list the query keeps filling
     * rather than a copy.
     */
    public ArrayList<Long> days() {
        Collections.sort(dayList);
        return dayList;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/section/time/table";
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException{
        super.fillQueryBody(body);
        body.put("kid", courseId);
        body.put("filt", getFilter());
    }

    /**
     * Scans every loaded item and keeps those whose day start equals the given value.
     */
    public ArrayList<OfficialClassSchedule> getByDay(final long day) {
        ArrayList<OfficialClassSchedule> result = new ArrayList<>();
        for (OfficialClassSchedule item : mItems) {
            if (item.getDay() == day) {
                result.add(item);
            }
        }

        // order by time of day (hour * 100 + minute)
        Collections.sort(result, new Comparator<OfficialClassSchedule>() {
            @Override
            public int compare(OfficialClassSchedule o1, OfficialClassSchedule o2) {
                // Both times are read in the device's default time zone, and the stored seconds
                // are turned into milliseconds first.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(o1.getTimestamp() * 1000);

                int hourMinute1 = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);

                cal.setTimeInMillis(o2.getTimestamp() * 1000);

                int hourMinute2 = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);

                // For example, 09:30 maps to 930 and 14:05 to 1405, so the result is -475 and the
                // 09:30 slot comes first. The date is ignored, which is harmless here because
                // every item already falls on the same day.
                return hourMinute1 - hourMinute2;
            }
        });

        return result;
    }

    @Override
    protected OfficialClassSchedule parseItem(JSONObject jsonObject) {
        OfficialClassSchedule schedule = new OfficialClassSchedule().parse(jsonObject);

        // The day is boxed to a Long and compared with equals, so the same day start is added only
        // once.
        if (!dayList.contains(schedule.getDay())) {
            dayList.add(schedule.getDay());
        }

        return schedule;
    }

    @Override
    protected void parseExtension(JSONObject extension) {
        descCn = extension.optString("desccn");
        descEn = extension.optString("descen");
    }

    /**
     * The filter is stored before clear() and refresh() run, so the new query sends the new value
     * under "filt".
     */
    public void setFilter(int filterType) {
        this.filterType = filterType;
        clear();
        refresh();
    }

    public int getFilter() {
        return filterType;
    }

    public String getDescCn() {
        return this.descCn;
    }

    public String getDescEn() {
        return this.descEn;
    }
}
