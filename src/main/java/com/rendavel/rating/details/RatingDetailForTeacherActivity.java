/*
 * Shows the rating details for one teacher. initData takes the per-item scores and an optional
 * teacher profile from the launching intent, builds the score header and a paged rating query for
 * that teacher, and logs an analytics event. initViews puts the header above the list, binds the
 * query to an adapter and starts the first load. Without an owner profile, the signed-in account's
 * own profile is used instead.
 */
package com.rendavel.rating.details;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.rating.R;
import com.rendavel.rating.student.RatingAdapter;
import com.rendavel.rating.student.model.RatingQueryList;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.profile.account.ServerAccountProfile;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.talk.profile.rating.ScoreTeacher;

import java.io.Serializable;
import java.util.ArrayList;

@Route(name = "老师评价详情", path = "/rating/activity/detail/teacher")
public class RatingDetailForTeacherActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    @Override
    protected void getViews() {
        listView = findViewById(R.id.F);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rating_detail_for_teacher;
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected boolean initData() {
        Serializable serializable = getIntent().getSerializableExtra("scores");
        ServicerProfile teacherInfo = (ServicerProfile)getIntent().getSerializableExtra("owner");

        // A missing scores extra, or one that is not an ArrayList, fails setup before any header
        // or query exists.
        if (serializable instanceof ArrayList) {
            ArrayList<ScoreTeacher> scores = (ArrayList<ScoreTeacher>) serializable;
            long ownerId;
            // No owner extra means the viewer's own profile: its id selects the ratings and its
            // total count fills the header.
            if (teacherInfo == null) {
                ServerAccountProfile serverAccountProfile = ServerAccountProfile.getInstance();
                headerHolder = new RatingDetailForTeacherHeaderHolder(this, scores, serverAccountProfile);

                ownerId = serverAccountProfile.getId();
                queryList = new RatingQueryList(ownerId);
                // Called after construction, so the count line, if the header created one, is
                // redrawn with this value.
                headerHolder.setCommitCount(serverAccountProfile.getTotalCount());
            } else {
                headerHolder = new RatingDetailForTeacherHeaderHolder(this, scores, teacherInfo);

                ownerId = teacherInfo.getId();
                queryList = new RatingQueryList(ownerId);
                headerHolder.setCommitCount(teacherInfo.getTotalCount());
            }

            // The event name depends on which app is running; the label is the same for both.
            UMAnalyticsHelper.onEvent(this, BaseApp.isStudentApp() ? "teacher_homepage" : "teacher_profile", "点击进入详细评分");
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initViews() {
        listView.getRefreshableView().addHeaderView(headerHolder.getView());
        // Unlike the course screen, no official flag is set on this adapter.
        RatingAdapter adapter = new RatingAdapter(this, queryList);

        listView.setLoadMoreOnLastItemVisible(true);
        listView.prepare();
        listView.bind(queryList, adapter);

        queryList.refresh();
    }

    private RatingDetailForTeacherHeaderHolder headerHolder;

    private QueryListView listView;

    private RatingQueryList queryList;
}
