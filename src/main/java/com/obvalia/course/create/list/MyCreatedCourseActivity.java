/*
 * Screen listing the courses the current user created, backed by the shared MyCourseList
 * singleton. registerListeners subscribes this screen to list updates. onListUpdate shows the list
 * when it has items, and otherwise swaps in a web prompt fragment. The list refreshes on every
 * resume. Editing first fetches the full course detail, then opens CourseCreateActivity with
 * request code 1000, and an OK result refreshes the list again. The add button shows a refusal
 * dialog unless the account privilege is kAuditThrough; otherwise it offers two course types to
 * create.
 */
package com.obvalia.course.create.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCActionSheet;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.fragment.BaseExportMethodFragment;
import com.obvalia.baselogic.utils.HeaderTextViewUtil;
import com.obvalia.course.R;
import com.obvalia.course.base.Course;
import com.obvalia.course.create.CourseCreateActivity;
import com.obvalia.course.create.model.CreateType;
import com.obvalia.course.databinding.ActivityCourseMyCreateBinding;
import com.obvalia.course.operation.CourseOperation2;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.course.Channel;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.ImmersionUtil;
import com.obvalia.talk.profile.account.Privilege;
import com.obvalia.talk.profile.account.ServerAccountProfile;
import com.obvalia.utils.SPUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@Route(path = "/course/activity/my/created")
public class MyCreatedCourseActivity extends BaseBindingActivity<RendaVelViewModel, ActivityCourseMyCreateBinding>
        implements BaseList.OnListUpdateListener{

    private MyCourseList courseList;

    private MyLessonAdapter lessonAdapter;

    /**
     * Stays null until the list is found empty; onKeyDown sends back presses to it once it is set.
     */
    private Fragment fragment;

    // Shows the course creation guide page when there is no course yet
    private void loadPromptFragment() {
        fragment = (Fragment) ARouter.getInstance()
                .build("/webview/web/fragment/palfishwebview")
                .withBoolean("fragmentShowNavBar", false)
                .withString("url", RendaVelAppUrlSuffix.kCreateCoursePrompt.getUrl())
                .navigation();

        // replace swaps in the new fragment on each empty update instead of stacking them, and
        // commitAllowingStateLoss does not throw if the update arrives after state was saved.
        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.t, fragment);
        transaction.commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onPromptClick(View v) {
        UMAnalyticsHelper.onEvent(this, "Lesson_List_Page", "课程创建须知点击");
        ARouter.getInstance().build("/webview/web/webview")
                .withString("url", RendaVelAppUrlSuffix.kCreateCoursePrompt.getUrl())
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The selection is matched against the two labels shown in the sheet, so any other value does
     * nothing; creation uses request code 0, so it never triggers the refresh in onActivityResult.
     */
    private void onCreateTypeSelected(String ordinary, String classCourse, String selected) {

        if (selected.equals(ordinary)) {
            UMAnalyticsHelper.onEvent(this, "Lesson_List_Page", "点击创建普通课程");
            CourseCreateActivity.open(this, null, CreateType.kOrdinaryCourse,
                    0);
        } else if (selected.equals(classCourse)) {
            UMAnalyticsHelper.onEvent(this, "Lesson_List_Page", "点击创建小班课");
            CourseCreateActivity.open(this, null, CreateType.kClassCourse,
                    0);
        }
    }

    /**
     * The HUD is dismissed for both outcomes. On success the ent.info object refills the course,
     * and kOrdinaryClass maps to kClassCourse while every other type maps to kOrdinaryCourse.
     */
    private void onCourseInfoResult(Course course, HttpTask task) {
        XCProgressHUD.dismiss(this);
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jsonInfo = result.data.optJSONObject("ent").optJSONObject("info");
            course.parseCourse(jsonInfo);
            CourseCreateActivity.open(this, course, course.getCourseType() == CourseType.kOrdinaryClass
                    ? CreateType.kClassCourse : CreateType.kOrdinaryCourse, 1000);
        } else {
            RendavelToastUtils.INSTANCE.showLongToast(result.errorMessage());
        }
    }

    private void loadAndEditCourse(Course course) {
        // A progress HUD covers the detail request until onCourseInfoResult dismisses it.
        XCProgressHUD.show(this);
        CourseOperation2.INSTANCE.getCurriculumDetail(this, 0, Channel.kAppLogic, course.getCourseId(),
                0, task -> onCourseInfoResult(course, task));
    }

    @Override
    protected boolean initData() {
        courseList = MyCourseList.getInstance();
        return true;
    }

    @Override
    protected void initViews() {
        getMNavBar().setTitle(getString(R.string.course_my_created_title));
        getMNavBar().setRightImageResource(R.drawable.course_icon_add);
        // The plus button shows a red-dot prompt until the "create_course" flag has been saved
        // once.
        refreshCreateBadge();

        String prompt = getString(R.string.course_create_prompt);
        SpannableString span = SpanUtils.clickableSpan(0, prompt.length(), prompt,
                getResources().getColor(R.color.course_link), false, view -> onPromptClick(view));
        // The prompt text sits in a list header, and its whole length is clickable through
        // onPromptClick.
        mBindingView.courseListView.getRefreshableView().addHeaderView(
                HeaderTextViewUtil.createHeaderView(this, span));

        lessonAdapter = new MyLessonAdapter(this, courseList);
        lessonAdapter.setAnalyticsKeys("Lesson_List_Page", "点击课程");
        mBindingView.courseListView.bindQuery(courseList, lessonAdapter);
        mBindingView.courseListView.scrollToTop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit path uses 1000, so only an edit that returns OK refreshes the list here.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (courseList != null) {
                courseList.refresh();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMAnalyticsHelper.onEvent(this, "Lesson_List_Page", "页面进入");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton outlives this screen, so the listener must be removed or the list would
        // keep a reference to a destroyed activity.
        courseList.unregisterOnListUpdateListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The embedded web fragment may consume the key first
        if (fragment instanceof BaseExportMethodFragment) {
            boolean exit = ((BaseExportMethodFragment)fragment).runFragmentMethod(new Param());
            // If the fragment's method returns true, the default key handling runs; if it returns
            // false, the key is consumed here.
            return exit ? super.onKeyDown(keyCode, event) : true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onListUpdate() {
        // Every empty update loads a fresh prompt fragment and hides the list.
        if (courseList.itemCount() > 0) {
            mBindingView.courseListView.setVisibility(View.VISIBLE);
        } else {
            loadPromptFragment();
            mBindingView.courseListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNavBarRightViewClick() {
        // The first tap saves the flag, and from then on the badge stays hidden.
        SPUtil.putBoolean("create_course", true);
        refreshCreateBadge();
        if (!isAuditThrough()) {
            // The refusal dialog cannot be dismissed by cancelling; the user has to press the
            // confirm button.
            SDAlertDlg dlg = SDAlertDlg.show(getString(R.string.course_create_not_allowed), this, null);
            dlg.setCancelable(false).setConfirmText(getString(R.string.course_got_it));
        } else {
            ArrayList<String> list = new ArrayList<>();
            String ordinary = getString(R.string.course_create_ordinary);
            String classCourse = getString(R.string.course_create_class);
            list.add(ordinary);
            list.add(classCourse);
            XCActionSheet.show(this, list,
                    selected -> onCreateTypeSelected(ordinary, classCourse, selected))
                    .setSupportImmersion(ImmersionUtil.INSTANCE.isEnabled());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, the first display included.
        courseList.refresh();
    }

    @Override
    protected void registerListeners() {
        // Paired with the unregister in onDestroy.
        courseList.registerOnListUpdateListener(this);
        // Edit requests from the adapter go through loadAndEditCourse.
        lessonAdapter.setOnCourseEditListener(this::loadAndEditCourse);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_my_create;
    }

    private boolean isAuditThrough() {
        return ServerAccountProfile.getInstance().getPrivilege() == Privilege.kAuditThrough;
    }

    private void refreshCreateBadge() {
        getMNavBar().setRightPromptVisible(!SPUtil.getBoolean("create_course", false));
    }
}
