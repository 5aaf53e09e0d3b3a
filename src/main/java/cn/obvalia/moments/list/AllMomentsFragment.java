/*
 * Shows a refreshable, paged list of recommended moments held in a RecommendMomentsList, with a
 * header that displays the list's item count. onViewCreated wires everything up: it installs the
 * list, builds the adapter, binds it to the QueryListView, attaches the header and starts the
 * first refresh. The adapter gets the shield and report actions only when reporting is enabled.
 * Each finished query calls refreshHeaderCount, so the header follows the list after every refresh
 * or page load, and runFragmentMethod lets a host start another refresh.
 */
package cn.obvalia.moments.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.ui.widget.queryview.QueryListView;
import cn.obvalia.moments.R;
import cn.obvalia.moments.adapter.AbsMomentAdapter;
import cn.obvalia.moments.adapter.AllMomentsHeaderHolder;
import cn.obvalia.moments.databinding.MomentsViewPodcastFragmentBinding;
import cn.obvalia.moments.model.Podcast;
import cn.obvalia.moments.model.RecommendMomentsList;
import cn.obvalia.moments.operation.PodcastOperation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;

import org.jetbrains.annotations.NotNull;

@Route(path = "/moments/allmoments/fragment")
public class AllMomentsFragment
        extends BaseMomentListFragment<MomentsViewPodcastFragmentBinding> {

    /**
     * Created with the fragment and handed to the base class in onViewCreated, so the shield
     * callbacks and getMomentList() work on this same instance.
     */
    private RecommendMomentsList recommendMomentsList = new RecommendMomentsList();
    private QueryListView podcastListView;
    private AllMomentsHeaderHolder headerHolder;

    /**
     * Logs an analytics event first, then opens the detail route through the host's transactor
     * with showsoft and podcastId; without a transactor only the event is logged.
     */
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
        podcastListView = dataBindingView.queryListView;
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede the adapter builder and bind calls, which read the list back through
        // getMomentList().
        setMomentList(recommendMomentsList);

        AbsMomentAdapter.MomentsAdapterOption option = new AbsMomentAdapter.MomentsAdapterOption();
        // Each shield action updates the loaded list right after the server call: a shielded
        // podcast is deleted by id, and a shielded user's uid is recorded and all of that user's
        // loaded podcasts are removed, so the items vanish without a reload.
        option.setOnReportListener(new AbsMomentAdapter.OnReportListener() {
            @Override
            public void onShieldPodcast(Podcast podcast) {
                PodcastOperation.shieldPodcast(podcast.podcastId());
                recommendMomentsList.deleteItem(podcast.podcastId());
            }

            @Override
            public void onShieldUser(Podcast podcast) {
                PodcastOperation.shieldUser(podcast.uid());
                recommendMomentsList.addShieldUser(podcast.uid());
                recommendMomentsList.deleteUserPodcast(podcast.uid());

            }

            @Override
            public void onReport(Podcast podcast) {
                ARouter.getInstance().build("/report/activity/illegality")
                        .withLong("lId", podcast.podcastId()).navigation();
            }
        });

        AbsMomentAdapter.Builder builder = new AbsMomentAdapter.Builder(getActivity(), getMomentList());
        // When reporting is off, the builder keeps its default option and none of these report
        // callbacks are attached.
        if (BaseApp.isReportEnabled()) {
            builder.setOption(option);
        }

        AbsMomentAdapter absMomentAdapter = builder.build();
        absMomentAdapter.setOnPodcastDetailClickListener((podcastId, showSoft) -> openPodcastDetail(podcastId, showSoft));
        absMomentAdapter.setOnVoicePlayListener(() -> AllMomentsFragment.this.trackVoicePlay());

        // The next page is requested once the last row becomes visible.
        podcastListView.setLoadMoreOnLastItemVisible(true);
        podcastListView.bind(getMomentList(), absMomentAdapter);
        headerHolder = new AllMomentsHeaderHolder(getActivity(), podcastListView);
        // The header is attached to the underlying list view after bind, so it sits above the
        // moment rows.
        podcastListView.getRefreshableView().addHeaderView(headerHolder.getRootView());
        podcastListView.refresh();
        podcastListView.setHintText(getString(R.string.moments_empty_hint), ResourcesUtils.getColor(getContext(), R.color.moments_hint_text));

        // headerHolder is assigned above before this registration, so refreshHeaderCount can use
        // it on every finished query.
        getMomentList().registerOnQueryFinishListener((isRefresh, hasMore, errMsg) -> refreshHeaderCount(isRefresh, hasMore, errMsg));
    }


    /**
     * Returns true whether or not a refresh happened; before onViewCreated assigns the list view,
     * nothing is refreshed.
     */
    @Override
    public boolean runFragmentMethod(Param params) {
        if (podcastListView != null) {
            podcastListView.refresh();
        }
        return true;
    }

    private static void trackVoicePlay() {
        UMAnalyticsHelper.onEvent(BaseApp.getApplication(),
                "FriendCircle", "语音播放");
    }

    /**
     * The query outcome arguments are ignored, so the header shows the current item count even
     * after a failed query.
     */
    private void refreshHeaderCount(boolean isRefresh, boolean hasMore, String err) {
        headerHolder.updateHeader(getMomentList().itemCount());
    }
}
