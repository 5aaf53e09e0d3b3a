/*
 * Shows the ratings for one course. initData reads the course, owner, score summary and per-item
 * teacher scores from the launching intent, then builds a score header and a paged rating query
 * for that owner and course. initViews puts the header above the list, binds the query to an
 * adapter and starts the first load, relying on the header and query that initData created.
 */
package com.rendavel.rating.details;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.rating.R;
import com.rendavel.rating.student.RatingAdapter;
import com.rendavel.rating.student.model.RatingQueryList;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.profile.rating.ScoreTeacher;

import java.util.ArrayList;

@Route(path = "/rating/activity/detail/lesson")
public class RatingDetailForLessonActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    @Override
    protected void getViews() {
        listView = findViewById(R.id.F);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rating_detail_for_lesson;
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected boolean initData() {
        title = getIntent().getStringExtra("title");
        isOfficial = getIntent().getBooleanExtra("isofficial", false);
        // May be null when the extra is absent; the header then leaves its transcript area as
        // inflated.
        ArrayList<ScoreTeacher> scores = (ArrayList<ScoreTeacher>) getIntent().getSerializableExtra("teacherscore");
        long courseId = getIntent().getLongExtra("courseid", 0);

        int commitCount = getIntent().getIntExtra("commitcount", 0);
        float courseScore = getIntent().getFloatExtra("coursescore", 0);
        long ownerId = getIntent().getLongExtra("ownerid", 0);

        // A missing or zero course id ends setup with false before any header or query is built.
        if (courseId == 0) {
            return false;
        }
        headerHolder = new RatingDetailForLessonHeaderHolder(this, scores, ownerId);
        headerHolder.updateScore(commitCount, courseScore);

        queryList = new RatingQueryList(ownerId);
        queryList.setCourseId(courseId);

        return true;
    }

    @Override
    protected void initViews() {
        if (!TextUtils.isEmpty(title)) {
            if (getMNavBar() != null) {
                getMNavBar().setTitle(title);
            }
        }

        listView.getRefreshableView().addHeaderView(headerHolder.getView());
        RatingAdapter adapter = new RatingAdapter(this, queryList);
        // The official flag reaches only the adapter; the header does not use it.
        adapter.setOfficial(isOfficial);

        listView.setLoadMoreOnLastItemVisible(true);
        listView.prepare();
        listView.bind(queryList, adapter);

        // The first load is requested only after the list is bound to the query and adapter.
        queryList.refresh();
    }

    private RatingDetailForLessonHeaderHolder headerHolder;

    private QueryListView listView;

    private RatingQueryList queryList;
    private String title;

    private boolean isOfficial;
}
