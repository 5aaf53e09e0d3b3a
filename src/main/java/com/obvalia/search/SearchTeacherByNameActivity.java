/*
 * Searches teachers by display name and shows matches in a query view backed by a
 * SearchServicerNameList. initData takes the "filter" extra as the first keyword, builds the list
 * and subscribes this activity to its query-finish and list-update events. Both events re-run
 * onListUpdate to pick the list or the empty view. Typing sets the list key and the adapter
 * keyword to the same text, and the adapter uses that keyword to color the match inside each name.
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
import com.obvalia.search.model.SearchServicerNameList;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.SearchBar;

public class SearchTeacherByNameActivity extends BaseBindingActivity<RendaVelViewModel, ActivitySearch2Binding> implements IQueryList.OnQueryFinishListener, BaseList.OnListUpdateListener {
    private SearchBar searchBar;
    private SearchServicerNameList servicerNameList;
    private ServicerSearchNameAdapter adapter;
    /**
     * Launch keyword from the "filter" extra. It may be null.
     */
    private String keyword;

    /**
     * Starts the screen with a plain Intent, and the filter goes under the "filter" key read in
     * initData.
     */
    public static void startWithFilter(Context context, String filter) {
        Intent intent = new Intent(context, SearchTeacherByNameActivity.class);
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
        // Created in initData so initViews can bind it. Both listener registrations are undone in
        // onDestroy.
        servicerNameList = new SearchServicerNameList();
        servicerNameList.registerOnQueryFinishListener(this);
        servicerNameList.registerOnListUpdateListener(this);
        return true;
    }

    @Override
    protected void initViews() {
        searchBar.setSearchEnabled(true);
        searchBar.setHint(getString(R.string.search_teacher_name_hint));

        mBindingView.emptyView.setVisibility(View.GONE);
        adapter = new ServicerSearchNameAdapter(this,servicerNameList);
        // Event key and label for the adapter's row-click analytics. The adapter sends its event
        // only when the key is non-empty.
        adapter.setAnalyticsKeys("search_filter", "点击搜索昵称结果");
        mBindingView.qvSearch.bindQuery(servicerNameList, adapter);
        // Scrolling to the last row loads more results.
        mBindingView.qvSearch.setLoadMoreOnLastItemVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        servicerNameList.unregisterOnQueryFinishedListener(this);
        servicerNameList.unregisterOnListUpdateListener(this);
    }

    @Override
    public void onListUpdate() {
        // No items means the empty view replaces the results. Otherwise the results are shown.
        if (servicerNameList.itemCount() == 0) {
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
                // A key of "" stands for no search. The adapter keyword then turns highlighting
                // off, because the adapter skips coloring for an empty keyword.
                if (!TextUtils.isEmpty(s)) {
                    searchBar.setRightImageResource(R.mipmap.icon_search_clear);
                    servicerNameList.setKey(s.toString());
                    adapter.setKeyword(s.toString());
                } else {
                    searchBar.setRightImageResource(0);
                    servicerNameList.setKey("");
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
                // Order: click helper, then clearing the text, then tracking.
                AutoClickHelper.onViewClicked(v);
                searchBar.clearSearchText();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Set after the watcher exists, so the launch keyword is searched and highlighted like
        // typed text.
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
