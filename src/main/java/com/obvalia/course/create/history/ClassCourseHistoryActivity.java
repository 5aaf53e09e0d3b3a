/*
 * Shows the class sessions of one course. The static launch method puts the course id into the
 * intent, and initData reads it back to build a CourseClassList with filter 2. initViews then
 * binds that list to a CourseClassHistoryAdapter and starts loading. initViews needs getViews to
 * have already filled queryListView.
 */
package com.obvalia.course.create.history;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView2;

import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.course.R;
import com.obvalia.course.list.CourseClassList;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

public class ClassCourseHistoryActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    private QueryListView2 queryListView;
    private CourseClassList courseClassList;

    /**
     * The course id travels as the "course_id" extra, which is the same key initData reads.
     */
    public static void launch(Context context, long courseId) {
        Intent intent = new Intent(context, ClassCourseHistoryActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initData() {
        // If the extra is missing, the course id falls back to 0.
        long courseId = getIntent().getLongExtra("course_id", 0);
        courseClassList = new CourseClassList("/ugc/curriculum/class/list",
                courseId, 0, 0);
        courseClassList.setFilter(2);
        return true;
    }

    @Override
    protected void initViews() {
        // The adapter and the query view share one CourseClassList, so the rows show whatever
        // refresh loads into it.
        queryListView.bindQuery(courseClassList, new CourseClassHistoryAdapter(this, courseClassList));
        courseClassList.refresh();
        queryListView.scrollToTop();
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.course_activity_class_history;
    }

    @Override
    protected void getViews() {
        queryListView = findViewById(R.id.B0);
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }
}
