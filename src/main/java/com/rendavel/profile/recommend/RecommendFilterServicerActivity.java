/*
 * Shows a three-column grid of teachers that match one user label, paged from a
 * ServicerRecommendList. start puts the label into the intent, and initData turns it into a
 * one-element label filter on the list. initViews then binds that list to the grid through a
 * ServicerAdapter and asks for the first page. The adapter and the grid share the same list
 * object, so both see each page as it loads. The back button hides the keyboard, goes back and
 * records the click.
 */
package com.rendavel.profile.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryGridView2;
import cn.cydevex.ui.widget.queryview.view.GridRecycleView;

import com.rendavel.profile.R;
import com.rendavel.profile.adapter.ServicerAdapter;
import com.rendavel.profile.model.ServicerRecommendList;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.profile.filter.UserLabel;
import com.obvalia.utils.AndroidPlatformUtil;

import org.json.JSONArray;

/**
 * 老师推荐条件列表
 */
public class RecommendFilterServicerActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    private QueryGridView2 gridView;
    private UserLabel label = null;
    private ServicerRecommendList recommendList;

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    /**
     * A null label leaves the extra out, which makes initData return false.
     */
    public static void start(Context context, UserLabel label) {
        Intent intent = new Intent(context, RecommendFilterServicerActivity.class);
        if (label != null) {
            intent.putExtra("label", label);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_filter_servicer;
    }

    @Override
    protected boolean initData() {
        label = (UserLabel) getIntent().getSerializableExtra("label");
        // Without a label there is nothing to filter on, so the list is not built and false is
        // returned.
        if (label == null) {
            return false;
        }

        // The filter is a JSON array that holds only this label's id, for example [7] for id 7.
        JSONArray array = new JSONArray();
        array.put(label.getId());
        recommendList = new ServicerRecommendList();
        recommendList.setLabels(array);
        return true;
    }

    @Override
    protected void initViews() {
        // This reads label, recommendList and gridView, so initData must have returned true and
        // getViews must have set gridView before this runs.
        getMNavBar().setTitle(label.getName());
        getMNavBar().setRightImageResource(0);
        getMNavBar().setBackViewVisible(true);
        getMNavBar().getBackView().setOnClickListener((v) -> onBackButtonClick(v));

        // The same 2dp gap is used between columns and between rows.
        int verticalSpacing = AndroidPlatformUtil.dpToPx(2.0F, this);
        GridRecycleView gridRecycleView = gridView.getRefreshableView();
        gridRecycleView.setNumColumns(3);
        gridRecycleView.setHorizontalSpacing(verticalSpacing);
        gridRecycleView.setVerticalSpacing(verticalSpacing);
        ServicerAdapter servicerAdapter = new ServicerAdapter(this, recommendList);
        servicerAdapter.setAnalyticsKeys("teacher_tab", "点击老师");
        servicerAdapter.hidePrice();
        gridView.bindQuery(recommendList, servicerAdapter);
        gridView.setLoadMoreOnLastItemVisible(true);
        // Nothing else starts the first page: load it now.
        recommendList.refresh();
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getViews() {
        gridView = (QueryGridView2) findViewById(R.id.query_grid_view);
    }

    @SensorsDataInstrumented
    private void onBackButtonClick(View v) {
        AndroidPlatformUtil.hideSoftInput(this);
        onBackPressed();
        // 埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
