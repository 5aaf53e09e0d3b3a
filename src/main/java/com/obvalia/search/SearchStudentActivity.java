/*
 * Searches students by typed keyword and shows the results in a query view backed by a
 * SearchStudentsList on "/account/search/student". initData reads the "filter" extra, creates the
 * list and registers this activity for query-finish and list-update events. Both events end in
 * onListUpdate, and onDestroy removes both registrations. Each text change sends the same string
 * to the list filter and to the adapter keyword.
 */
package com.obvalia.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.data.list.BaseList;
import cn.cydevex.data.list.IQueryList;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.search.databinding.ActivitySearch2Binding;
import com.obvalia.search.model.SearchStudentsList;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.SearchBar;

public class SearchStudentActivity extends BaseBindingActivity<RendaVelViewModel, ActivitySearch2Binding> implements IQueryList.OnQueryFinishListener, BaseList.OnListUpdateListener {
    private SearchBar searchBar;
    private SearchStudentsList studentList;
    private StudentSearchSignAdapter adapter;
    /**
     * Starting filter from the launching intent. It is null when the extra is missing.
     */
    private String keyword;

    /**
     * Starts the screen with a plain Intent, storing the filter under the "filter" key that
     * initData reads back.
     */
    public static void startWithFilter(Context context, String filter) {
        Intent intent = new Intent(context, SearchStudentActivity.class);
        intent.putExtra("filter", filter);
        context.startActivity(intent);
    }

    @Override
    protected void getViews() {
        if (getMNavBar() instanceof SearchBar) {
            searchBar = (SearchBar) getMNavBar();
        }
    }

    @Override
    protected boolean initData() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra("filter");
        // The list has to exist before initViews binds it to the query view and the adapter.
        studentList = new SearchStudentsList("/account/search/student");
        studentList.registerOnQueryFinishListener(this);
        studentList.registerOnListUpdateListener(this);
        return true;
    }

    @Override
    protected void initViews() {
        searchBar.setSearchEnabled(true);
        searchBar.setHint(getString(R.string.search_student_hint));

        mBindingView.emptyView.setVisibility(View.GONE);
        adapter = new StudentSearchSignAdapter(this, studentList, true);
        mBindingView.qvSearch.bindQuery(studentList, adapter);
        // Reaching the last visible row asks the list for its next page.
        mBindingView.qvSearch.setLoadMoreOnLastItemVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the list from calling back into this activity once it is destroyed.
        studentList.unregisterOnQueryFinishedListener(this);
        studentList.unregisterOnListUpdateListener(this);
    }

    @Override
    public void onListUpdate() {
        // Zero items swaps the list out for the empty view. Any other count shows the list.
        if (studentList.itemCount() == 0) {
            mBindingView.qvSearch.setVisibility(View.GONE);
            mBindingView.emptyView.setVisibility(View.VISIBLE);
        } else {
            mBindingView.qvSearch.setVisibility(View.VISIBLE);
            mBindingView.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void registerListeners() {
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list filter and the adapter keyword always change together, so the rows
                // reflect the query they were fetched for.
                if (!TextUtils.isEmpty(s)) {
                    searchBar.setRightImageResource(R.mipmap.icon_search_clear);
                    studentList.setFilter(s.toString());
                    adapter.setKeyword(s.toString());
                } else {
                    searchBar.setRightImageResource(0);
                    studentList.setFilter("");
                    adapter.setKeyword("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @AutoClick
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click helper runs first, then the text is cleared, then the tracker records
                // the click.
                AutoClickHelper.onViewClicked(v);
                searchBar.clearSearchText();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs after the watcher is attached, so the launch keyword takes the same path as typed
        // text.
        searchBar.setText(keyword);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search2;
    }

    @Override
    public void onQueryFinish(boolean success, boolean noMore, String errmsg) {
        onListUpdate();
    }
}
