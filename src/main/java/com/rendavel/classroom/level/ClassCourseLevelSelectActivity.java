/*
 * Shows course levels passed in the launch intent, marks the current one, and hands the tapped
 * level back to the caller. launch stores the current level and the list under the extras that
 * initData reads. The adapter calls returnSelectedLevel on a pick, which sets RESULT_OK with the
 * level under "selected_course_level" and finishes.
 */
package com.rendavel.classroom.level;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rendavel.classroom.R;
import com.rendavel.classroom.adapter.ClassCourseLevelAdapter;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

import java.util.ArrayList;

/**
 * 課程等級
 */
public class ClassCourseLevelSelectActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    private ListView listView;
    private ClassCourseLevel selectedLevel;
    private ArrayList<ClassCourseLevel> levels;

    @Override
    protected boolean initData() {
        selectedLevel = (ClassCourseLevel)
                getIntent().getSerializableExtra("level");
        levels = (ArrayList<ClassCourseLevel>)
                getIntent().getSerializableExtra("levels");
        // Returns false when the list is missing or empty; a null current level is allowed.
        return levels != null && !levels.isEmpty();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.classroom_activity_course_level_select;
    }

    @Override
    protected void getViews() {
        listView = findViewById(R.id.j0);
    }

    @Override
    protected void initViews() {
        listView.setAdapter(new ClassCourseLevelAdapter(this,
                selectedLevel,
                levels,
                this::returnSelectedLevel));
    }



    @Override
    protected void registerListeners() {

    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    /**
     * 返回所选课程
     */
    private void returnSelectedLevel(ClassCourseLevel level) {
        // A null pick is ignored, so the screen stays open and no result is set.
        if (level != null) {
            Intent intent = new Intent();
            intent.putExtra("selected_course_level", level);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 打开界面
     */
    public static void launch(Activity activity, ClassCourseLevel level,
                              ArrayList<ClassCourseLevel> levels, int requestId) {
        Intent intent = new Intent(activity, ClassCourseLevelSelectActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("levels", levels);
        // requestId comes back as requestCode in the caller's onActivityResult, with the extra
        // "selected_course_level" on success.
        activity.startActivityForResult(intent, requestId);
    }
}
