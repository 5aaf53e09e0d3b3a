/*
 * Shows the users a given uid has talked with, as a paged, ranked list. start logs a page-entry
 * event and passes the uid and a count. initData builds a TalkedStudentsList for the
 * "/order/tea/stu" path with that uid. initViews binds the list to the list view through
 * TalkedStudentDetailAdapter, loads the first page and scrolls to the top.
 */
package com.rendavel.profile.students;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView2;

import com.rendavel.profile.R;
import com.rendavel.profile.model.TalkedStudentsList;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

public class TalkedStudentsActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    private TalkedStudentsList studentList;

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    private QueryListView2 listView;
    private int talkedCount;

    public static void start(Context context, long uid, int talkedCount) {
        UMAnalyticsHelper.onEvent(context, "Loyal_Student", "页面进入");
        Intent intent = new Intent(context, TalkedStudentsActivity.class);
        // These extra keys must match the ones initData reads; missing extras default to 0.
        intent.putExtra("talked_student_count", talkedCount);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_talked_students;
    }

    @Override
    protected boolean initData() {
        talkedCount = getIntent().getIntExtra("talked_student_count", 0);
        studentList = new TalkedStudentsList("/order/tea/stu");
        studentList.setUid(getIntent().getLongExtra("uid", 0));
        return true;
    }

    @Override
    protected void initViews() {
        // The count comes from the caller, not from the loaded list: a count of 12 gives the title
        // text followed by (12).
        getMNavBar().setTitle(getString(R.string.talked_students) + "(" + talkedCount + ")");
        TalkedStudentDetailAdapter adapter = new TalkedStudentDetailAdapter(this, studentList);
        adapter.setAnalyticsKeys("Loyal_Student", "点击学生进入详情");
        // Further pages load when the last row becomes visible.
        listView.setLoadMoreOnLastItemVisible(true);
        listView.bindQuery(studentList, adapter);
        // Nothing else starts the first page: load it now.
        studentList.refresh();
        listView.scrollToTop();
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getViews() {
        listView = (QueryListView2) findViewById(R.id.query_list_view);

    }
}
