/*
 * Searches teachers by their sign text and lists the matches in a query view backed by a
 * SearchServicerSignList. initData reads the "filter" extra and builds the list, then registers
 * for query-finish and list-update events. Both events call onListUpdate, which toggles between
 * results and the empty view, and onDestroy unregisters them. Every text change sets the list key
 * and the adapter keyword together, so the displayed highlighting matches the search.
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
import com.obvalia.search.model.SearchServicerSignList;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.SearchBar;

public class SearchTeacherBySignActivity extends BaseBindingActivity<RendaVelViewModel,ActivitySearch2Binding> implements IQueryList.OnQueryFinishListener, BaseList.OnListUpdateListener {
    private SearchBar searchBar;
    private SearchServicerSignList servicerSignList;
    private ServicerSearchSignAdapter adapter;
    /**
     * Keyword handed over by the launcher under "filter". It is null if none was given.
     */
    private String keyword;

    /**
     * Builds an explicit Intent for this activity and puts the filter where initData expects it.
     */
    public static void startWithFilter(Context context, String filter) {
        Intent intent = new Intent(context, SearchTeacherBySignActivity.class);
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
        // Must be ready before initViews passes it to the adapter and the query view.
        servicerSignList = new SearchServicerSignList();
        servicerSignList.registerOnQueryFinishListener(this);
        servicerSignList.registerOnListUpdateListener(this);
        return true;
    }

    @Override
    protected void initViews() {
        searchBar.setSearchEnabled(true);
        searchBar.setHint(getString(R.string.search_teacher_sign_hint));

        mBindingView.emptyView.setVisibility(View.GONE);
        adapter = new ServicerSearchSignAdapter(this,servicerSignList);
        // Analytics event key and label used by the adapter when a result row is tapped.
        adapter.setAnalyticsKeys("search_filter", "点击搜索简介结果");
        mBindingView.qvSearch.bindQuery(servicerSignList, adapter);
        // Makes the last visible row trigger loading of the next page.
        mBindingView.qvSearch.setLoadMoreOnLastItemVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        servicerSignList.unregisterOnQueryFinishedListener(this);
        servicerSignList.unregisterOnListUpdateListener(this);
    }

    @Override
    public void onListUpdate() {
        // An empty result shows the empty view in place of the list. Any item at all restores the
        // list.
        if (servicerSignList.itemCount() == 0) {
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
                // Clearing the text sends "" to both the list and the adapter. That drops the
                // search and the highlighting, and hides the clear icon through resource 0.
                if (!TextUtils.isEmpty(s)) {
                    searchBar.setRightImageResource(R.mipmap.icon_search_clear);
                    servicerSignList.setKey(s.toString());
                    adapter.setKeyword(s.toString());
                } else {
                    searchBar.setRightImageResource(0);
                    servicerSignList.setKey("");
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
                // Click helper first, then the text is cleared, then the tracker logs the tap.
                AutoClickHelper.onViewClicked(v);
                searchBar.clearSearchText();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs once the watcher is attached, so the initial keyword goes through the normal
        // text-change path.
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
