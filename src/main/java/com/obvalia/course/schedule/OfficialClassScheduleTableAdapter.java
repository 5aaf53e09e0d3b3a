/*
 * List adapter that shows one row per distinct day. Each row has a date label with the weekday and
 * a nested grid. On every bind, the grid gets a new slot adapter built from scheduleList.getByDay,
 * so it reflects the current held state of the shared slot objects. The adapter also listens for
 * list updates to redraw itself. It acts as the appointment listener for every slot adapter: it
 * collects the booked times, and when the user finishes it asks for a share picture of them.
 */
package com.obvalia.course.schedule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;
import cn.obvalia.junior.appointment.operation.ShareOperation;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.ui.widget.list.GridViewInScrollView;
import cn.cydevex.util.GeneralTimeUtil;
import cn.weldalor.im.picture.PictureMessageContent;

import com.obvalia.course.R;
import com.obvalia.course.base.Course;
import com.obvalia.course.share.OfficialClassAppointmentShareActivity;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.TimeUtil;

import java.util.ArrayList;

public class OfficialClassScheduleTableAdapter extends BaseAdapter
        implements BaseList.OnListUpdateListener, OfficialClassScheduleItemAdapter.OnAppointmentListener {
    private final Activity activity;
    private final OfficialClassOpenedScheduleList scheduleList;

    /**
     * Weekday names that match the entries of days by index. Both lists are rebuilt together in
     * setDays, and getView reads a label by the same position as the day.
     */
    private final ArrayList<String> dayLabels = new ArrayList<>();

    private ArrayList<Long> days;
    /**
     * Every slot time booked on this screen, in seconds and across all days, kept for as long as
     * the adapter lives.
     */
    private final ArrayList<Long> bookedTimes;
    private final Course course;

    public OfficialClassScheduleTableAdapter(Activity activity, long[] days, Course course, OfficialClassOpenedScheduleList scheduleList) {
        this.activity = activity;
        this.scheduleList = scheduleList;
        this.course = course;
        this.bookedTimes = new ArrayList<>();

        // List updates from the query trigger notifyDataSetChanged.
        scheduleList.registerOnListUpdateListener(this);

        if (days != null) {
            this.days = new ArrayList<>();
            for (long day : days) {
                this.days.add(day);
            }
        }
    }

    @Override
    public void onListUpdate() {
        notifyDataSetChanged();
    }

    /**
     * The days are copied into this adapter's own list rather than kept by reference. Null or
     * empty input leaves zero rows.
     */
    public void setDays(ArrayList<Long> days) {
        dayLabels.clear();
        if (this.days == null) {
            this.days = new ArrayList<Long>();
        } else {
            this.days.clear();
        }

        if (days != null && days.size() > 0) {
            for (long item : days) {
                this.days.add(item);

                dayLabels.add(GeneralTimeUtil.weekdayText(activity, TimeUtil.dayOfWeek(item)));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (days == null) {
            return 0;
        }

        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.course_item_official_class_day, null);
            holder.dateText = convertView.findViewById(R.id.U2);
            holder.hintText = convertView.findViewById(R.id.p2);
            holder.gridView = convertView.findViewById(R.id.A);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        long dayTs = (Long) getItem(position);
        // This label is also passed to the slot adapter as its title prefix, so its dialogs show
        // the label followed by the HH:mm time.
        String dayLabel = TimeUtil.formatDate(dayTs) + "(" + dayLabels.get(position) + ")";

        holder.dateText.setText(dayLabel);
        holder.hintText.setVisibility(View.GONE);

        ArrayList<OfficialClassSchedule> schedules = scheduleList.getByDay(dayTs);

        OfficialClassScheduleItemAdapter adapter = new OfficialClassScheduleItemAdapter(activity,
                course.getCourseId(), dayLabel, scheduleList.getFilter(), schedules, this);

        holder.gridView.setAdapter(adapter);

        return convertView;
    }

    private static class ViewHolder {
        TextView dateText;
        TextView hintText;
        GridViewInScrollView gridView;
    }

    @Override
    public void onAppointmentFinished() {
        XCProgressHUD.show(activity);
        // All collected times are sent in one request, in the order they were booked.
        ShareOperation.INSTANCE.getSharePicture(activity, bookedTimes, course.getCourseId(),
                new ShareOperation.OnGetOfficialClassSharePicture() {
                    @Override
                    public void onGetPicture(boolean result, PictureMessageContent content) {
                        XCProgressHUD.dismiss(activity);
                        if (result) {
                            OfficialClassAppointmentShareActivity.start(activity, course, content);
                        }
                        // The activity finishes once a picture result arrives, whether or not the
                        // share screen was opened. On failure the screen stays open.
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        XCProgressHUD.dismiss(activity);
                        RendavelToastUtils.INSTANCE.showLongToast(error);
                    }
                });
    }

    @Override
    public void onScheduleBooked(long time) {
        bookedTimes.add(time);
    }
}
