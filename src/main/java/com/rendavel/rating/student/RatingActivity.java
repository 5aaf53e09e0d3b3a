package com.rendavel.rating.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rendavel.rating.model.Order;
import com.obvalia.data.UMAnalyticsHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Student's rating of a class from the order list: the lesson rating form, filled from the order.
 */
public class RatingActivity extends RatingSingleClassActivity {

    /**
     * The event names the analytics step of the order list that led here, e.g. "页面进入".
     */
    public static void open(Context context, Order order, String eventName) {
        RatingSingleClassOption.Builder builder = new RatingSingleClassOption.Builder()
            .setCourseId(order.getCourseId())
            .setCourseName(order.getCourseName())
            .setLessonId(order.getLessonId())
            .setOrderId(order.id())
            .setShareCheckIn(order.shareCheckIn());
        if (order.userInfo() != null) {
            builder.setTeacherId(order.userInfo().getId())
                .setTeacherAvatar(order.userInfo().getAvatarUrl())
                .setTeacherNickname(order.userInfo().getNickName())
                .setTeacherShowName(order.userInfo().getDisplayName());
        }
        Intent intent = new Intent(context, RatingActivity.class);
        intent.putExtra("option", builder.build());
        intent.putExtra("event", eventName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMAnalyticsHelper.onEvent(this, "rating_student", getIntent().getStringExtra("event"));
    }
}
