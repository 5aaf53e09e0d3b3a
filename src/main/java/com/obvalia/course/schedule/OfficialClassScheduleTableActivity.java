/*
 * Screen that lists one course's open slots grouped by day, with two header toggles that select
 * filter 1 or filter 2. initData reads the course from the intent and picks the starting mode from
 * a stored preference. initViews then adds the header views, attaches the day adapter, shows
 * progress and starts the query, so it needs listView from getViews and scheduleList from initData
 * to exist already. When a query finishes, onQueryFinish hides the progress, passes the sorted
 * days to the adapter and, on a refresh, fills in the description texts. A booking success event
 * saves the current mode as the next default.
 */
package com.obvalia.course.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.data.list.IQueryList;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.AppointmentEventType;
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg;
import com.obvalia.baselogic.utils.HeaderTextViewUtil;
import com.obvalia.course.R;
import com.obvalia.course.base.Course;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.Event;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.TimeUtil;

import org.jetbrains.annotations.Nullable;

public class OfficialClassScheduleTableActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding>
        implements IQueryList.OnQueryFinishListener {
    private ListView listView;
    private OfficialClassScheduleTableAdapter adapter;
    private Course course;
    private OfficialClassOpenedScheduleList scheduleList;
    /**
     * True selects filter 2 and false selects filter 1, both at the first query and in the header
     * toggles.
     */
    private boolean isPracticeMode;
    private TextView descCnView;
    private TextView descEnView;

    /**
     * The description views are assigned to fields here. initViews builds this header before the
     * first refresh, so the views exist by the time onQueryFinish writes to them.
     */
    private View createHeaderView() {
        View viewRoot = LayoutInflater.from(this).inflate(R.layout.course_header_official_class_schedule, null);
        ViewGroup teacherMode = viewRoot.findViewById(R.id.e3);
        ViewGroup practiceMode = viewRoot.findViewById(R.id.s3);
        descCnView = viewRoot.findViewById(R.id.g1);
        descEnView = viewRoot.findViewById(R.id.E1);

        ImageView teacherModeSwitch = viewRoot.findViewById(R.id.m);
        ImageView practiceModeSwitch = viewRoot.findViewById(R.id.u);

        // This analytics event fires once, when the header is built, and records the starting
        // mode.
        if (this.isPracticeMode) {
            UMAnalyticsHelper.onEvent(this, "Book_Mini_Class", "预约陪练（选中就算）");
            teacherModeSwitch.setSelected(false);
            practiceModeSwitch.setSelected(true);
        } else {
            UMAnalyticsHelper.onEvent(this, "Book_Mini_Class", "预约中教（选中就算）");
            teacherModeSwitch.setSelected(true);
            practiceModeSwitch.setSelected(false);
        }

        teacherMode.setOnClickListener(v -> selectTeacherMode(teacherModeSwitch, practiceModeSwitch,v));
        practiceMode.setOnClickListener(v -> selectPracticeMode(teacherModeSwitch, practiceModeSwitch,v));
        return viewRoot;
    }

    @SensorsDataInstrumented
    private void selectTeacherMode(ImageView teacherModeSwitch, ImageView practiceModeSwitch,View v) {
        isPracticeMode = false;
        teacherModeSwitch.setSelected(true);
        practiceModeSwitch.setSelected(false);

        XCProgressHUD.show(OfficialClassScheduleTableActivity.this);
        scheduleList.setFilter(1);
        UMAnalyticsHelper.onEvent(this, "Book_Mini_Class", "预约中教（选中就算）");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SensorsDataInstrumented
    private void selectPracticeMode(ImageView teacherModeSwitch, ImageView practiceModeSwitch,View v) {
        isPracticeMode = true;
        teacherModeSwitch.setSelected(false);
        practiceModeSwitch.setSelected(true);

        XCProgressHUD.show(OfficialClassScheduleTableActivity.this);
        scheduleList.setFilter(2);
        UMAnalyticsHelper.onEvent(this, "Book_Mini_Class", "预约陪练（选中就算）");

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The request code takes effect only when the context is an Activity. Any other context has to
     * start the screen in a new task, because Android requires that outside an activity.
     */
    public static void start(Context context, Course course, int requestCode) {
        UMAnalyticsHelper.onEvent(context, "Book_Mini_Class", "页面进入");
        Intent intent = new Intent(context, OfficialClassScheduleTableActivity.class);
        // The course is stored under "kid", the key that initData reads back.
        intent.putExtra("kid", course);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean initData() {
        course = (Course) getIntent().getSerializableExtra("kid");
        // Without a course, the method returns before scheduleList is created.
        if (course == null) {
            return false;
        }
        // When nothing is stored yet, the default of true starts the screen in the filter 2 mode.
        isPracticeMode = SPUtil.getBoolean("default_foreign_teacher", true);
        this.scheduleList = new OfficialClassOpenedScheduleList(course.getCourseId(), isPracticeMode ? 2 : 1);
        return true;
    }

    @Override
    protected void initViews() {
        getMNavBar().setTitle(getString(R.string.course_official_schedule_title));
        listView.addHeaderView(createHeaderView());

         // A second header shows the time tip with the device's current time zone, which is the
         // zone the slot times are shown in.
         listView.addHeaderView(HeaderTextViewUtil.createHeaderView(this,
                getString(R.string.course_official_schedule_time_tip, getString(R.string.course_current_time_zone, TimeUtil.currentTimeZone()))));

        // No days are passed at first, so the table has no rows until setDays is called from
        // onQueryFinish.
        adapter = new OfficialClassScheduleTableAdapter(this, null, course, scheduleList);
        listView.setAdapter(adapter);
        XCProgressHUD.show(this);
        scheduleList.refresh();
    }

    @Override
    public void onBackPressed() {
        UMAnalyticsHelper.onEvent(this, "Book_Mini_Class", "返回上一页");
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.course_activity_official_class_schedule;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent check is on by default and runs only in the junior app.
        boolean checkParent = SPUtil.getBoolean("open_parent_check", true);
        if (BaseApp.isJuniorApp() && checkParent) {
            new ParentCheckDlg().show(this, true, this::onParentCheckResult);
        }
    }

    /**
     * Choice 1 closes the screen. Any other value leaves it open.
     */
    private void onParentCheckResult(int choice) {
        switch (choice) {
            case 1:
                finish(); {
                    return;
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scheduleList stays null when initData returned before creating it, which is why it is
        // checked here.
        if (scheduleList != null) {
            scheduleList.unregisterOnQueryFinishedListener(this);
        }
    }

    @Override
    public void onEventMainThread(Event event) {
        // The current mode is saved after a successful booking, so the next visit starts in that
        // mode. Every other event goes to the base class.
        if (event.getType() == AppointmentEventType.kScheduleApplySuccess) {
            SPUtil.putBoolean("default_foreign_teacher", isPracticeMode);
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected void getViews() {
        listView = findViewById(R.id.t0);
    }

    @Override
    protected void registerListeners() {
        // This registration is undone in onDestroy.
        scheduleList.registerOnQueryFinishListener(this);
    }

    @Override
    public void onQueryFinish(boolean success, boolean isRefresh, String errorMsg) {
        XCProgressHUD.dismiss(this);
        if (success) {
            // An empty result goes through setDays(null), which clears the rows.
            if (scheduleList.itemCount() > 0) {
                adapter.setDays(scheduleList.days());
            } else {
                adapter.setDays(null);
            }
            // The descriptions are updated only on a refresh. A failed query only hides the
            // progress and leaves the table as it was.
            if (isRefresh) {
                descCnView.setText(scheduleList.getDescCn());
                descEnView.setText(scheduleList.getDescEn());
            }
        }
    }
}
