/*
 * Grid adapter for the slots of one day. Each cell shows the slot's HH:mm time: held slots get the
 * held styling and the current account's avatar, while free slots open a booking confirmation
 * dialog when tapped. The dialog passes back two flags, and the server booking runs only when the
 * first one is true. On success the slot is marked held, an event is posted on the EventBus, the
 * listener is told the booked time, and a success dialog is shown. In that dialog, the finish
 * button leads to the listener's onAppointmentFinished.
 */
package com.obvalia.course.schedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.util.image.Util;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.constants.AppointmentEventType;
import com.obvalia.course.R;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import kotlin.Unit;

public class OfficialClassScheduleItemAdapter extends BaseAdapter {

    /**
     * onScheduleBooked gets the booked slot's time in seconds after each successful booking.
     * onAppointmentFinished runs when the finish button of the success dialog is chosen.
     */
    public interface OnAppointmentListener {
        void onAppointmentFinished();
        void onScheduleBooked(long time);
    }

    private final String titlePrefix;
    /**
     * The list may be null, in which case getCount reports zero. Its elements are the objects
     * returned by getByDay, so a change to them is seen wherever the same objects are used.
     */
    private final ArrayList<OfficialClassSchedule> schedules;
    private final Activity activity;
    private final long courseId;
    private final OnAppointmentListener appointmentListener;
    /**
     * This filter value is captured when the adapter is built and is sent with every booking made
     * through it.
     */
    private final int filterType;

    public OfficialClassScheduleItemAdapter(Activity activity,
                                            long courseId,
                                            String titlePrefix, int filterType,
                                            ArrayList<OfficialClassSchedule> schedules,
                                            OnAppointmentListener appointmentListener) {
        this.activity = activity;
        this.schedules = schedules;
        this.courseId = courseId;
        this.filterType = filterType;
        this.titlePrefix = titlePrefix;
        this.appointmentListener = appointmentListener;
    }

    @Override
    public int getCount() {
        if (schedules == null) {
            return 0;
        }

        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when there is none to recycle. Each new view gets a holder,
            // with the avatar hidden by default.
            convertView = LayoutInflater.from(activity).inflate(R.layout.course_item_official_class_slot, null);
            ViewHolder holder = new ViewHolder();
            holder.timeText = convertView.findViewById(R.id.L1);
            holder.avatar = convertView.findViewById(R.id.w0);
            holder.background = convertView.findViewById(R.id.M0);
            holder.avatar.setVisibility(View.GONE);
            convertView.setTag(holder);
        }

        // Both branches below set the background, the text color and the avatar visibility. This
        // keeps a recycled view from showing the state of the slot it displayed before.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final OfficialClassSchedule schedule = (OfficialClassSchedule) getItem(position);

        holder.timeText.setText(schedule.getHourMinute());

        if (schedule.isHold()) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.background.setBackgroundResource(R.drawable.course_slot_held_bg);
            holder.timeText.setTextColor(activity.getResources().getColor(R.color.course_slot_held_text));
            ImageLoaderImpl.getInstance().displayCircleImage(AccountImpl.getCurrentAccount().getAvatar(), holder.avatar, R.mipmap.default_avatar);

        } else {
            holder.background.setBackgroundResource(R.drawable.course_slot_free_bg);
            holder.timeText.setTextColor(activity.getResources().getColor(R.color.course_accent));
            holder.avatar.setVisibility(View.GONE);
        }

        // The click listener is set on every bind, so it always refers to the slot at the current
        // position.
        holder.background.setOnClickListener(view -> onScheduleClick(schedule,view));

        return convertView;
    }

    @SensorsDataInstrumented
    private void onScheduleClick(final OfficialClassSchedule schedule,View v) {
        // Tapping a held slot opens no dialog. Only the click tracking below still runs.
        if (!schedule.isHold()) {
            UMAnalyticsHelper.onEvent(activity, "Book_Mini_Class", "点击时间预约");
            MakeAppointmentDlg.Companion.showDlg(
                    activity.getString(R.string.course_official_book_confirm, titlePrefix + schedule.getHourMinute()),
                    activity, R.color.course_accent, R.color.course_dialog_negative, R.string.course_confirm,
                    R.string.course_cancel, false, true, activity.getString(R.string.course_auto_book_weekly),
                    (isPkChecked, immediate) -> makeAppointment(schedule, isPkChecked, immediate)
            );
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returns null, which stands for Kotlin's Unit for the lambda passed to the dialog.
     */
    private Unit makeAppointment(final OfficialClassSchedule schedule, Boolean isPkChecked, Boolean immediate) {
        // When the first flag is false, no booking is made and nothing else happens.
        if (isPkChecked) {
            if (!immediate) {
                UMAnalyticsHelper.onEvent(activity, "Book_Mini_Class", "取消勾选自动预约");
            }
            // The timestamp is sent in seconds, exactly as it was parsed.
            MakeAppointmentOperation.appointOfficialClass(activity, courseId, filterType, immediate, schedule.getTimestamp(),
                    new MakeAppointmentOperation.OnAppointOfficialClass() {
                        @Override
                        public void onAppointSuccess(boolean immediate) {
                            UMAnalyticsHelper.onEvent(activity, "Book_Mini_Class", "预约时间成功");
                            EventBus.getDefault().post(new Event(AppointmentEventType.kScheduleApplySuccess));
                            // Marking the shared object as held and calling notifyDataSetChanged
                            // redraws this cell as held. Because the same object sits in the
                            // schedule list, the cell stays held when the day adapter rebuilds
                            // this grid.
                            schedule.setHold(true);
                            notifyDataSetChanged();
                            if (appointmentListener != null) {
                                // The booked time is passed on so the listener can collect every
                                // slot booked on this screen.
                                appointmentListener.onScheduleBooked(schedule.getTimestamp());
                            }

                            String toast = activity.getString(R.string.course_book_success);
                            String share = activity.getString(R.string.course_book_share);
                            // The share text is appended at the end of the tip. indexOf then finds
                            // the start of its first occurrence so that part can be colored.
                            String tip = activity.getString(R.string.course_book_success_tip, titlePrefix + schedule.getHourMinute()) + share;

                            UMAnalyticsHelper.onEvent(activity, "Book_Mini_Class", "预约成功弹框弹出");

                            // SDAlertDlg.show returns the dialog, and the chained calls that
                            // follow change its message gravity, image and buttons.
                            SDAlertDlg sdAlertDlg = SDAlertDlg.show(
                                    SpanUtils.colorSpan(0, toast.length(), toast, activity.getResources().getColor(R.color.course_success_title)),
                                    SpanUtils.colorSpan(tip.indexOf(share), share.length(), tip, activity.getResources().getColor(R.color.course_slot_held_text),
                                            AndroidPlatformUtil.dpToPx(14f, activity)),
                                    activity,
                                    choice -> onDialogChoice(immediate, choice))
                                    .setMessageGravity(Gravity.CENTER_HORIZONTAL).setImage(Util.getDrawable(activity, R.drawable.course_book_success_image));

                            // The button layout depends on immediate. The R.string.course_book_finish label is the
                            // cancel button when immediate and the only confirm button otherwise.
                            if (immediate) {
                                sdAlertDlg.setCancelText(activity.getString(R.string.course_book_finish))
                                        .setConfirmText(activity.getString(R.string.course_book_continue)).setConfirmColor(R.color.course_accent);
                            } else {
                                sdAlertDlg.showCancelButton(false)
                                        .setConfirmText(activity.getString(R.string.course_book_finish)).setConfirmColor(R.color.course_accent);
                            }
                        }

                        // For example, when immediate is true and the continue button returns
                        // choice true, the XOR is false, so the code only logs the event.
                        private void onDialogChoice(boolean immediate, boolean choice) {
                            // The XOR is true exactly for the button labelled R.string.course_book_finish in either
                            // layout, which is the one that finishes.
                            if (immediate ^ choice) {
                                UMAnalyticsHelper.onEvent(activity, "Book_Mini_Class", "完成预约点击");
                                if (appointmentListener != null) {
                                    appointmentListener.onAppointmentFinished();
                                }
                            } else {
                                UMAnalyticsHelper.onEvent(activity, "Book_Mini_Class", "继续预约点击");
                            }
                        }

                        @Override
                        public void onAppointFailed(String message) {
                            // On failure the server message is shown and the slot stays free.
                            RendavelToastUtils.INSTANCE.showLongToast(message);
                        }
                    });
        }
        return null;
    }

    /**
     * Caches the three views of a cell as its tag, so recycled cells skip the findViewById calls.
     */
    private static class ViewHolder {
        TextView timeText;
        ImageView avatar;
        View background;
    }
}
