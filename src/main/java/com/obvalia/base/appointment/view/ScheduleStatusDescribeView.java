/*
 * Builds a fixed status legend: it inflates the layout into this frame, fills a title and a
 * description from string resources, and styles the title for the active UI style. All three
 * constructors chain to the three-argument one, so this setup runs once per instance however the
 * view is created, and nothing is exposed for changing it later.
 */
package com.obvalia.base.appointment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.ResourcesUtils;

import com.obvalia.base.appointment.R;
import com.obvalia.baselogic.base.UIStyleController;

/**
 * 课程状态描述
 */

public class ScheduleStatusDescribeView extends FrameLayout {

    public ScheduleStatusDescribeView(@NonNull Context context) {
        this(context, null);
    }

    public ScheduleStatusDescribeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleStatusDescribeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_schedule_status_describe, this);
        TextView tvTitle = findViewById(R.id.n0);
        TextView tvDesc = findViewById(R.id.q0);
        tvTitle.setText(R.string.base_appointment_status_title);
        tvDesc.setText(R.string.base_appointment_status_desc);

        // The style-5 check picks the accent background and text color, and any other style gets
        // the free-slot background and text color, so both title attributes always change
        // together.
        if (UIStyleController.INSTANCE.isStyle5()){
            tvTitle.setBackgroundResource(R.drawable.base_appointment_slot_free_bg_style5);
            tvTitle.setTextColor(ResourcesUtils.getColor(getContext(), R.color.base_appointment_accent));
        } else{
            tvTitle.setBackgroundResource(R.drawable.base_appointment_slot_free_bg);
            tvTitle.setTextColor(ResourcesUtils.getColor(getContext(), R.color.base_appointment_slot_free_text));
        }
    }
}
