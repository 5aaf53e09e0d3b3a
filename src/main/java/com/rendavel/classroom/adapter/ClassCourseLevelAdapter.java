/*
 * Backs a list of course levels in which at most one level is selected at a time. getView inflates
 * a row only when no recycled row is given, keeps its views in a ViewHolder stored as the row's
 * tag, and checks the icon when the row's level number equals the selected one. Tapping a row
 * calls toggleLevel, which selects that level or clears it if it was already selected, then
 * redraws the list and passes the new selection, possibly null, to the listener.
 */
package com.rendavel.classroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavel.classroom.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;

import java.util.ArrayList;

public class ClassCourseLevelAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ClassCourseLevel> levels;
    /**
     * Matched against rows by getLevel() value, not by reference, so an equal level from another
     * list still shows as checked; null means nothing is selected.
     */
    private ClassCourseLevel selectedLevel;
    private final OnLevelSelectedListener listener;

    public ClassCourseLevelAdapter(Context context, ClassCourseLevel selectedLevel,
                                   ArrayList<ClassCourseLevel> levels, OnLevelSelectedListener listener) {
        this.context = context;
        this.selectedLevel = selectedLevel;
        this.levels = levels;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return null == levels ? 0 : levels.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row gets a holder and its view lookups; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.classroom_item_course_level, null);
            holder.container = convertView.findViewById(R.id.q0);
            holder.checkIcon = convertView.findViewById(R.id.classroom_level_check);
            holder.nameText = convertView.findViewById(R.id.g1);
            holder.descText = convertView.findViewById(R.id.classroom_level_desc);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        ClassCourseLevel level = (ClassCourseLevel) getItem(position);
        holder.checkIcon.setSelected(selectedLevel != null && level.getLevel() == selectedLevel.getLevel());
        // The click listener is set again on every bind because a recycled row may now show
        // another level; the lambda captures this position's level.
        holder.container.setOnClickListener(v -> toggleLevel(level, v));
        holder.nameText.setText(level.getName());
        holder.descText.setText(level.getDescription());
        return convertView;
    }

    @SensorsDataInstrumented
    private void toggleLevel(ClassCourseLevel level, View v) {
        // Example: with level 2 selected, tapping level 3 selects 3, and tapping level 2 again
        // sets the selection to null.
        if (selectedLevel == null || level.getLevel() != selectedLevel.getLevel()) {
            this.selectedLevel = level;
        } else {
            selectedLevel = null;
        }
        // Redraws every row, so the previously checked row loses its mark.
        notifyDataSetChanged();
        if (null != listener) {
            listener.onLevelSelected(selectedLevel);
        }
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface OnLevelSelectedListener {
        void onLevelSelected(ClassCourseLevel level);
    }

    private static class ViewHolder {
        View container;
        ImageView checkIcon;
        TextView nameText;
        TextView descText;
    }
}
