/*
 * Shows moments from followed accounts in a FansPodcastList, with an empty-state layout and, in
 * the junior app only, a poster header. onCreate installs the list, and initViews registers this
 * fragment for the list's updates and query results, then builds an adapter without follow
 * buttons, binds it and refreshes. onDestroyView undoes the EventBus and list registrations. List
 * updates toggle the empty layout and reload the header posters, and onActivityResult appends a
 * podcast returned for request 1000 or 1001.
 */
package cn.obvalia.moments.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.data.list.IQueryList;
import cn.obvalia.moments.R;
import cn.obvalia.moments.adapter.AbsMomentAdapter;
import cn.obvalia.moments.adapter.GrowUpMomentsHeaderHolder;
import cn.obvalia.moments.databinding.MomentsViewPodcastFragmentBinding;
import cn.obvalia.moments.model.FansPodcastList;
import cn.obvalia.moments.model.Podcast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.Nullable;

@Route(path = "/moments/followed/fragment")
public class FollowedMomentsFragment extends
        BaseMomentListFragment<MomentsViewPodcastFragmentBinding>
        implements BaseList.OnListUpdateListener, IQueryList.OnQueryFinishListener {
    /**
     * Created only in the junior app and null otherwise, which is why onListUpdate checks it.
     */
    private GrowUpMomentsHeaderHolder headerHolder;

    private void openPodcastDetail(long podcastId, int showSoft) {
        UMAnalyticsHelper.onEvent(BaseApp.getApplication(),
                "FriendCircle", "点击进入动态");
        if (getMFragmentTransactor() != null) {
            Param param = new Param();
            param.put("showsoft", showSoft);
            param.put("podcastId", podcastId);
            getMFragmentTransactor().transactActivity("/moments/podcast/detail", param);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.moments_view_podcast_fragment;
    }

    @Nullable
    @Override
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The check keeps a repeated call from subscribing this fragment to the default bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getMomentList().registerOnListUpdateListener(this);
        getMomentList().registerOnQueryFinishListener(this);
        if (BaseApp.isJuniorApp()) {
            dataBindingView.emptyText.setText(getString(R.string.moments_followed_empty_junior));
        }
        // The option turns off the follow button on every item this adapter renders.
        AbsMomentAdapter adapter = new AbsMomentAdapter.Builder(getActivity(), getMomentList())
                .setOption(new AbsMomentAdapter.MomentsAdapterOption().setShowFollowBtn(false)).build();
        adapter.setOnPodcastDetailClickListener((podcastId, showSoft) -> openPodcastDetail(podcastId, showSoft));
        adapter.setOnVoicePlayListener(() -> FollowedMomentsFragment.this.trackVoicePlay());

        // The header is added before bind and refresh, so it already exists when the first update
        // reaches onListUpdate.
        if (BaseApp.isJuniorApp()) {
            headerHolder = new GrowUpMomentsHeaderHolder(getActivity(), dataBindingView.queryListView);
            dataBindingView.queryListView.getRefreshableView().addHeaderView(headerHolder.getRootView());
        }
        dataBindingView.queryListView.setLoadMoreOnLastItemVisible(true);
        dataBindingView.queryListView.bind(getMomentList(), adapter);
        dataBindingView.queryListView.refresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries an intent is handled; canceled results and a null
        // intent are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // a podcast returned in the result is added to the list
        if (requestCode == 1001 || requestCode == 1000) {
            if (getMomentList() != null) {
                // The "live" extra is cast to Podcast; when the key is absent the result is null
                // and is passed to addItem as is.
                Podcast podcast = (Podcast) data.getSerializableExtra("live");
                getMomentList().addItem(podcast);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is set here because the listener registrations in initViews attach to this instance.
        setMomentList(new FansPodcastList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Mirrors the two registrations in initViews, so a new view for the same fragment
        // registers its listeners only once.
        getMomentList().unregisterOnListUpdateListener(this);
        getMomentList().unregisterOnQueryFinishedListener(this);
    }

    @Override
    public void onListUpdate() {
        updateEmptyView();
        if (headerHolder != null) {
            headerHolder.loadPosters();
        }
    }

    /**
     * Driven by the loaded item count: zero shows the empty layout, and one or more hides it.
     */
    private void updateEmptyView() {
        if (getMomentList().itemCount() < 1) {
            dataBindingView.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            dataBindingView.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for hosts; it does nothing once the fragment is destroyed or while the list view
     * is not bound.
     */
    public void refreshList() {
        if (!isDestroy() && dataBindingView.queryListView != null) {
            dataBindingView.queryListView.refresh();
        }
    }

    private static void trackVoicePlay() {
        UMAnalyticsHelper.onEvent(BaseApp.getApplication(),
                "FriendCircle", "语音播放");
    }

    @Override
    public void onQueryFinish(boolean isRefresh, boolean hasMore, String errMsg) {
        // Logged only for a refresh that reports more pages, not for load-more queries or a
        // refresh that ends the list.
        if (isRefresh && hasMore) {
            UMAnalyticsHelper.onEvent(BaseApp.getApplication(),
                    "FriendCircle", "下拉刷新");
        }
    }
}
