/*
 * Backs a ListView of CourseWare entries. Each row shows a lesson name, and a tap is reported to
 * the one registered OnCourseWareSelected listener. Rows reuse recycled views through a ViewHolder
 * stored in the view's tag. Every tap is also passed to the click tracker, whether or not a
 * listener is set.
 */
package com.obvalia.course.courseware;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.course.R;

import java.util.ArrayList;

public class CourseWareListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CourseWare> wares;
    private OnCourseWareSelected listener;

    public CourseWareListAdapter(Context context, ArrayList<CourseWare> wares) {
        this.context = context;
        this.wares = wares;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return this.wares == null ? 0 : this.wares.size();
    }

    @Override
    public Object getItem(int position) {
        return this.wares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids carry no meaning for this adapter.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only a freshly inflated view gets a new ViewHolder; a recycled view already carries one
        // in its tag, which the next step reads back.
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_item_course_ware, null);
            holder.container = view.findViewById(R.id.item_container);
            holder.titleView = view.findViewById(R.id.text_lesson_name);
            view.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder)view.getTag();
        final CourseWare ware = (CourseWare) getItem(position);
        holder.titleView.setText(ware.getLessonName());
        // The click listener is rebound on every call, so a recycled row always reports the ware
        // now at its position rather than the one it first showed.
        holder.container.setOnClickListener(v -> onWareClicked(ware, v));
        return view;
    }

    @SensorsDataInstrumented
    private void onWareClicked(CourseWare ware, View view) {
        // The listener is optional; with none set, a tap is only tracked.
        if (listener != null) {
            listener.onSelected(ware);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnCourseWareSelected(OnCourseWareSelected listener) {
        this.listener = listener;
    }


    private static class ViewHolder {
        private View container;
        private TextView titleView;
    }

    public interface OnCourseWareSelected {
        void onSelected(CourseWare ware);
    }
}
