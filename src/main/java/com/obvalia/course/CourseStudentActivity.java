/*
 * Lists the members who bought a course. The Course arrives as a serializable intent extra, and
 * initData builds a CoursePurchaseBuyOneList keyed by its course id. initViews binds that list to
 * the QueryListView2 through a PurchaseUserListAdapter and starts the first load with refresh.
 * Tapping a row opens that member's card through the profile service looked up via ARouter.
 */
package com.obvalia.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.ui.widget.queryview.QueryListView2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.course.base.Course;
import com.obvalia.course.buy.model.CoursePurchaseBuyOneList;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

public class CourseStudentActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    private QueryListView2 listView;
    private CoursePurchaseBuyOneList purchaseList;
    private Course course;

    public static void start(Context context, Course course) {
        Intent intent = new Intent(context, CourseStudentActivity.class);
        intent.putExtra("Course", course);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.course_activity_student;
    }

    @Override
    protected boolean initData() {
        // A missing extra makes initData return false. initViews depends on both course and
        // purchaseList being set here.
        course = (Course) getIntent().getSerializableExtra("Course");
        if (null == course) {
            return false;
        }
        purchaseList = new CoursePurchaseBuyOneList(course.getCourseId());
        return true;
    }

    @Override
    protected void getViews() {
        listView = findViewById(R.id.F0);
    }

    @Override
    protected void initViews() {
        if (null != getMNavBar()) {
            // The count shown is the course's available sell count, not the number of loaded rows;
            // a count of 7 gives "(7)".
            getMNavBar().setTitle(getString(R.string.course_students_title) + "("+ course.getAvailableSellCount()+")");
        }

        listView.bindQuery(purchaseList, new PurchaseUserListAdapter(this, purchaseList));
        // Loading starts only after the list and its adapter are bound to the view.
        purchaseList.refresh();
        listView.setOnItemClickListener(this::onUserClicked);
    }

    private void onUserClicked(BaseListAdapter2 adapter, View view, int postion) {
        // The row index maps directly into purchaseList; rows without a member are ignored.
        MemberInfo info = purchaseList.itemAt(postion).getMember();
        if (info != null) {
            UMAnalyticsHelper.onEvent(this,
                    "lesson_detail", "点击学过的人整条");
            // The service is found by route path, and a null result skips the member card.
            ProfileService profileService = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
            if (profileService != null) {
                profileService.showMemberCard(this, info);
            }
        }
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }
}
