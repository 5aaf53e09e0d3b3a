/*
 * Turns CourseClass items into history rows. Each row shows the title with its index, a time line,
 * a detail button and a status text. createItemView inflates the row and stores a ViewHolder as
 * the view tag. bindItemView fills that holder for the item at a position. Tapping detail opens
 * CourseClassDetailDialog for the class id and records the click for tracking.
 */
package com.obvalia.course.create.history;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.course.R;
import com.obvalia.course.base.CourseClass;
import com.obvalia.course.base.CourseClassStatus;
import com.obvalia.course.dialog.CourseClassDetailDialog;
import com.obvalia.utils.FormatUtils;
import com.obvalia.utils.TimeUtil;

public class CourseClassHistoryAdapter extends BaseListAdapter2<CourseClassHistoryAdapter.ViewHolder, CourseClass> {

    /**
     * Keeps the four text views of a row so binding skips repeated findViewById calls;
     * createItemView attaches it as the row tag.
     */
    static class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView detail;
        private TextView status;
    }

    /**
     * The dialog needs an Activity, so a non-Activity context shows nothing, but the click is
     * still tracked in either case.
     */
    @SensorsDataInstrumented
    private void showDetailDialog(CourseClass courseClass, View view) {
        if (context instanceof Activity) {
            CourseClassDetailDialog.show((Activity) context, courseClass.getClassId(), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CourseClassHistoryAdapter(Context context, BaseList<? extends CourseClass> mList) {
        super(context, mList);
    }

    @NonNull
    @Override
    protected View createItemView(int position, @NonNull ViewGroup viewGroup) {
        // The ids Q2, N2, h1 and G2 map to title, time, detail and status, in that order.
        CourseClassHistoryAdapter.ViewHolder viewHolder = new CourseClassHistoryAdapter.ViewHolder();
        View rootView = LayoutInflater.from(context).inflate(R.layout.course_item_class_history, viewGroup, false);
        viewHolder.title = rootView.findViewById(R.id.Q2);
        viewHolder.time = rootView.findViewById(R.id.N2);
        viewHolder.detail = rootView.findViewById(R.id.h1);
        viewHolder.status = rootView.findViewById(R.id.G2);
        rootView.setTag(viewHolder);
        return rootView;
    }

    @Override
    protected void bindItemView(int position, @Nullable ViewHolder holder) {
        if (holder == null) {
            return;
        }
        // The title gets the course name first, and then the formatted index string is appended to
        // it.
        CourseClass courseClass = getItem(position);
        holder.title.setText(courseClass.getName());
        holder.title.append(context.getString(R.string.course_class_index, courseClass.getIndex()));
        // Times are in seconds; a start time of 0 means no schedule yet
        if (courseClass.getBeginTs() == 0) {
            holder.time.setText(context.getString(R.string.course_class_no_time));
        } else if (TimeUtil.isSameDay(courseClass.getBeginTs() * 1000, courseClass.getEndTs() * 1000)) {
            long begin = courseClass.getBeginTs() * 1000;
            holder.time.setText(FormatUtils.concat(TimeUtil.formatDate(begin), TimeUtil.formatTime(begin)));
        } else {
            // On different days, both ends are formatted as date plus time and placed into the
            // range string.
            long begin = courseClass.getBeginTs() * 1000;
            long end = courseClass.getEndTs() * 1000;
            holder.time.setText(context.getString(R.string.course_class_time_range,
                    FormatUtils.concat(TimeUtil.formatDate(begin), TimeUtil.formatTime(begin)),
                    FormatUtils.concat(TimeUtil.formatDate(end), TimeUtil.formatTime(end))));
        }
        // The listener is set again on every bind so that a reused row opens the class it shows
        // now.
        holder.detail.setOnClickListener(v -> showDetailDialog(courseClass, v));

        // Only sign-up states show a status text
        if (courseClass.getStatus() != CourseClassStatus.kSignUp &&
                courseClass.getStatus() != CourseClassStatus.kSignUpFailed &&
                courseClass.getStatus() != CourseClassStatus.kSignUpSuccess) {
            // Other statuses clear the text so a reused row does not keep an old label.
            holder.status.setText("");
        } else if (courseClass.getStatus() == CourseClassStatus.kSignUp) {
            holder.status.setText(R.string.course_class_sign_up);
        } else if (courseClass.getStatus() == CourseClassStatus.kSignUpFailed) {
            holder.status.setText(R.string.course_class_sign_up_failed);
        } else {
            holder.status.setText(R.string.course_class_sign_up_success);
        }
    }
}
