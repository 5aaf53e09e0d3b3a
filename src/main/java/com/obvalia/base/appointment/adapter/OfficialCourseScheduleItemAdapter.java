/*
 * Lists one day's bookable time slots as tappable cells and drives the booking flow for the slot
 * tapped. A tap shows a confirmation dialog. Confirming calls
 * MakeAppointmentOperation.appointOfficialCourse with the teacher id, filter, reserve type and the
 * slot's stamp. On success a non-cancelable dialog appears, and its button returns RESULT_OK and
 * finishes the host activity. On failure the error text is shown as a toast. Each step also logs
 * an analytics event under the same page key.
 */
package com.obvalia.base.appointment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.util.GeneralTimeUtil;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.base.appointment.R;
import com.obvalia.base.appointment.module.Schedule;
import com.obvalia.base.appointment.operation.MakeAppointmentOperation;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import java.util.ArrayList;

public class OfficialCourseScheduleItemAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null, which getCount treats as an empty list.
     */
    private final ArrayList<Schedule> schedules;
    private final Activity activity;
    private final long teacherId;
    private final String teacherName;
    /**
     * Neither filter nor reserveType is read here; both go unchanged to appointOfficialCourse.
     */
    private final int filter;

    private final int reserveType;

    public OfficialCourseScheduleItemAdapter(Activity activity,
                                             String teacherName,
                                             long teacherId,
                                             int filter,
                                             int reserveType,
                                             ArrayList<Schedule> schedules) {
        this.filter = filter;
        this.reserveType = reserveType;
        this.activity = activity;
        this.schedules = schedules;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return schedules == null ? 0 : schedules.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds check and relies on the caller keeping position below getCount.
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Uses the view-holder pattern: views are found once at inflation and cached in the tag
        // for recycled rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.base_appointment_item_official_slot, null);
            viewHolder.textView = convertView.findViewById(R.id.m0);
            viewHolder.iconView = convertView.findViewById(R.id.L);
            viewHolder.clickArea = convertView.findViewById(R.id.Q);
            // The icon is hidden only when a cell is first inflated, and nothing here shows it
            // again, so recycled cells keep it hidden.
            viewHolder.iconView.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Schedule item = (Schedule) getItem(position);
        // Background and text colour are reset on every bind so a recycled cell never keeps
        // styling from an earlier row.
        viewHolder.clickArea.setBackgroundResource(R.drawable.base_appointment_slot_free_bg);
        viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.base_appointment_accent));

        viewHolder.textView.setText(item.getTimeText());
        // The listener is replaced on each bind so that a recycled cell books the slot it now
        // shows, not the one it showed before.
        viewHolder.clickArea.setOnClickListener(view -> onTimeClicked(item, view));
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView iconView;
        View clickArea;
    }

    @SensorsDataInstrumented
    private void onTimeClicked(Schedule schedule, View v) {
        // Dismisses any dialog already open so that only one confirmation is on screen at a time.
        if (SDAlertDlg.isShowing(activity)) {
            SDAlertDlg.dismiss(activity);
        }

        UMAnalyticsHelper.onEvent(activity, "Demo_Appoint_Page", "点击时间");

        SDAlertDlg.show(
                activity.getString(R.string.base_appointment_trial_confirm_title),
                activity.getString(R.string.base_appointment_trial_confirm_message, teacherName,
                        GeneralTimeUtil.formatTime(schedule.getStamp() * 1000L)),
                activity, btnIdx -> confirmAppointment(schedule, btnIdx))
                .setButtonStyle(1)
                .setConfirmText(activity.getString(R.string.base_appointment_trial_confirm_button))
                .setConfirmColor(R.color.base_appointment_accent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * justRight is true for the confirm button and false for cancel; cancel only logs an event and
     * books nothing.
     */
    private void confirmAppointment(Schedule schedule, boolean justRight) {
        if (justRight) {
            UMAnalyticsHelper.onEvent(activity, "Demo_Appoint_Page", "弹框点击确认预约");
            MakeAppointmentOperation.appointOfficialCourse(activity, teacherId, filter, reserveType, schedule.getStamp(), new MakeAppointmentOperation.OnAppointOfficialCourse() {

                @Override
                public void onSuccess() {
                    SDAlertDlg.show(
                            activity.getString(R.string.base_appointment_trial_success_title),
                            activity.getString(R.string.base_appointment_trial_success_message,
                                    GeneralTimeUtil.formatTime(schedule.getStamp() * 1000L), teacherName),
                            activity, btnIdx -> onAppointSuccess(btnIdx))
                            .setButtonStyle(1).setCancelable(false).setConfirmText(activity.getString(R.string.base_appointment_got_it));
                }

                @Override
                public void onFailure(String err) {
                    // The server's error text is shown as-is, and the confirmation dialog is not
                    // reopened.
                    RendavelToastUtils.INSTANCE.showShortToast(err);
                }

                private void onAppointSuccess(boolean justRight) {
                    UMAnalyticsHelper.onEvent(activity, "Demo_Appoint_Page", "预约成功弹框点击确定");
                    // The result is set before finish so the calling activity receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        } else {
            UMAnalyticsHelper.onEvent(activity, "Demo_Appoint_Page", "弹框点击取消");
        }
    }
}
