/*
 * Searches live casts and shows them in a two-column grid whose filter follows the search bar
 * text. initViews asks the service routed at "/livecast/service/live" for a list operator bound to
 * the grid. registerListeners feeds each text change into that operator's filter. The operator's
 * update callback runs onListUpdate, which switches between the grid and the empty view. The
 * starting filter comes in as the ARouter "filter" parameter.
 */
package com.obvalia.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;

import cn.cydevex.ui.widget.queryview.view.GridRecycleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.search.databinding.ActivitySearchLiveCastBinding;
import com.obvalia.talk.baseservice.data.LiveCastListOperator;
import com.obvalia.talk.baseservice.service.LiveCastService;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.SearchBar;
import com.obvalia.utils.AndroidPlatformUtil;

@Route(path = "/search/livecast")
public class SearchLiveCastActivity extends BaseBindingActivity<RendaVelViewModel, ActivitySearchLiveCastBinding> {
    private SearchBar searchBar;
    private LiveCastListOperator liveCastList;

    /**
     * ARouter.inject in initData fills this from the "filter" parameter. It is read once, when the
     * search bar text is first set.
     */
    @Autowired(name = "filter")
    String mFilterString;

    /**
     * Opens this screen through its route. The filter travels as the "filter" parameter, which
     * later lands in mFilterString.
     */
    public static void startWithFilter(Context context, String filter) {
        ARouter.getInstance().build("/search/livecast")
                .withString("filter", filter)
                .navigation();
    }

    @Override
    protected void getViews() {
        // searchBar stays null for any other nav bar type, and later setup uses it without a
        // check, so the layout must supply a SearchBar.
        if (getMNavBar() instanceof SearchBar) {
            searchBar = (SearchBar) getMNavBar();
        }
    }

    @Override
    protected void initViews() {
        searchBar.setSearchEnabled(true);
        searchBar.setHint(getString(R.string.search_livecast_hint));

        // Stays hidden until the first list update chooses between results and the empty state.
        mBindingView.emptyView.setVisibility(View.GONE);
        GridRecycleView grid = mBindingView.qvLiveCast.getRefreshableView();
        // One 15 dp value is used for the column gap, the row gap and the side padding, so the
        // outer edges match the gutters between cells.
        int horizontalMargin = AndroidPlatformUtil.dpToPx(15,this);
        grid.setHorizontalSpacing(horizontalMargin);
        grid.setVerticalSpacing(horizontalMargin);
        grid.setPadding(horizontalMargin,0,horizontalMargin,0);
        grid.setNumColumns(2);

        // thin spacer above the first row
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(2, this)));
        mBindingView.qvLiveCast.getRefreshableView().addHeaderView(headerView);

        // The service can be absent. liveCastList then stays null, and each later use checks for
        // that.
        LiveCastService service = (LiveCastService) ARouter.getInstance().build("/livecast/service/live").navigation();
        if (service != null) {
            // The lambda must return a value for its functional type, so it returns null after
            // refreshing the empty state.
            liveCastList = service.createGridLiveCastListOperator(this, mBindingView.qvLiveCast, "/ugc/livecast/search", "s_live_list_page", "搜索结果点击", (updated) -> {
                onListUpdate();
                return null;
            });
        }
    }

    public void onListUpdate() {
        // A missing operator counts as an empty result, so the empty view is shown.
        if (liveCastList == null || liveCastList.getCount() == 0) {
            mBindingView.qvLiveCast.setVisibility(View.GONE);
            mBindingView.emptyView.setVisibility(View.VISIBLE);
        } else {
            mBindingView.qvLiveCast.setVisibility(View.VISIBLE);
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
                // Non-empty text shows the clear icon and filters the list. Empty text removes the
                // icon (resource 0) and resets the filter to "".
                if (!TextUtils.isEmpty(s)) {
                    searchBar.setRightImageResource(R.mipmap.icon_search_clear);
                    if (liveCastList != null) {
                        liveCastList.setFilter(s.toString());
                    }
                } else {
                    searchBar.setRightImageResource(0);
                    if (liveCastList != null) {
                        liveCastList.setFilter("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchBar.setOnClickListener(v -> {
            searchBar.clearSearchText();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Called after the watcher is attached, so the launch filter reaches the list by the same
        // path as typed text.
        searchBar.setText(mFilterString);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_live_cast;
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        return true;
    }

}
