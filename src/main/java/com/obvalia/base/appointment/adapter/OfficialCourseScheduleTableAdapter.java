/*
 * Shows a list of days, one row per day, where each row has a date heading and a grid of that
 * day's time slots. Day timestamps and their weekday labels are kept in two parallel lists, filled
 * together by the constructor or by setDayTimestamps. On each bind the row asks
 * scheduleList.getByDay for the day's slots and gives them to a new
 * OfficialCourseScheduleItemAdapter for the grid. The adapter registers as scheduleList's update
 * listener, so any list update redraws every row with fresh slot data.
 */
package com.obvalia.base.appointment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.widget.list.GridViewInScrollView;
import cn.cydevex.util.GeneralTimeUtil;

import com.obvalia.base.appointment.R;
import com.obvalia.base.appointment.model.OfficialCourseOpenedScheduleList;
import com.obvalia.base.appointment.module.Schedule;
import com.obvalia.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Locale;

public class OfficialCourseScheduleTableAdapter extends BaseAdapter implements BaseList.OnListUpdateListener {
    /**
     * Parallel to dayTimestamps: index i holds the weekday label for day i, and getView reads both
     * at the same position.
     */
    private final ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * Stays null until a non-null array reaches the constructor or setDayTimestamps runs; while
     * null the list has no rows.
     */
    private ArrayList<Long> dayTimestamps;
    private final OfficialCourseOpenedScheduleList scheduleList;
    private final Activity activity;
    private final long teacherId;
    private final String teacherName;

    public OfficialCourseScheduleTableAdapter(Activity activity,
                                              long[] dayTimestamp,
                                              long teacherId,
                                              String teacherName,
                                              OfficialCourseOpenedScheduleList scheduleList) {
        this.activity = activity;
        this.scheduleList = scheduleList;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        // Registration happens before the day lists are filled; onListUpdate only calls
        // notifyDataSetChanged, which is harmless on an empty list.
        scheduleList.registerOnListUpdateListener(this);
        // Timestamps are copied here together with their weekday labels, as in setDayTimestamps.
        if (dayTimestamp != null) {
            dayTimestamps = new ArrayList<>();
            for (long timestamp : dayTimestamp) {
                dayTimestamps.add(timestamp);
                dateLabels.add(GeneralTimeUtil.weekdayText(activity, TimeUtil.dayOfWeek(timestamp)));
            }
        }
    }

    /**
     * Replaces both lists in place and keeps their indices paired. Null or empty input leaves an
     * empty, non-null list, so getCount returns 0.
     */
    public void setDayTimestamps(ArrayList<Long> dayTimestamps) {
        this.dateLabels.clear();
        if (this.dayTimestamps == null) {
            this.dayTimestamps = new ArrayList<>();
        } else {
            this.dayTimestamps.clear();
        }
        if (dayTimestamps != null && dayTimestamps.size() > 0) {
            for (long timestamp : dayTimestamps) {
                this.dayTimestamps.add(timestamp);
                dateLabels.add(GeneralTimeUtil.weekdayText(activity, TimeUtil.dayOfWeek(timestamp)));

            }
        }
        // Needed so the list redraws with the new days; without it rows would show stale dates
        // until some other refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dayTimestamps == null ? 0 : dayTimestamps.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds check; positions come from the list view and stay below getCount.
        return dayTimestamps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent is what the InflateParams lint suppression on this
            // method covers.
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_item_schedule_table_other, null);
            viewHolder.titleView = convertView.findViewById(R.id.y0);
            viewHolder.hiddenView = convertView.findViewById(R.id.r0);
            viewHolder.gridView = convertView.findViewById(R.id.p);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        long timestamp = (long) getItem(position);
        // Builds the heading as the formatted date followed by the weekday label in parentheses,
        // using the default locale.
        viewHolder.titleView.setText(String.format(Locale.getDefault(), "%s(%s)",
                TimeUtil.formatDate(timestamp), dateLabels.get(position)));
        viewHolder.hiddenView.setVisibility(View.GONE);
        // Slots are fetched and a new item adapter is built on every bind, so each grid reflects
        // the list at bind time, including the current filter and reserve type.
        final ArrayList<Schedule> schedules = scheduleList.getByDay(timestamp);
        OfficialCourseScheduleItemAdapter adapter = new OfficialCourseScheduleItemAdapter(
                activity, teacherName, teacherId, scheduleList.getFilter(),
                scheduleList.getReserveType(), schedules);
        viewHolder.gridView.setAdapter(adapter);
        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView hiddenView;
        GridViewInScrollView gridView;
    }

    @Override
    public void onListUpdate() {
        // A full rebind runs getView again for visible rows, so their grids get new adapters with
        // the updated slots.
        notifyDataSetChanged();
    }
}
