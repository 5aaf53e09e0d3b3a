/*
 * Shows the growth moments list from a GrowUpMomentsList with a poster header above it. initViews
 * creates the list, registers the fragment for list updates, builds a plain adapter whose detail
 * clicks open the detail route, attaches the header and starts the first refresh. Every list
 * update reloads the header posters.
 */
package cn.obvalia.moments.list;

import android.view.View;

import cn.cydevex.data.list.BaseList;
import cn.obvalia.moments.R;
import cn.obvalia.moments.adapter.AbsMomentAdapter;
import cn.obvalia.moments.adapter.GrowUpMomentsHeaderHolder;
import cn.obvalia.moments.databinding.MomentsViewPodcastFragmentBinding;
import cn.obvalia.moments.model.GrowUpMomentsList;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.log.Param;

import org.jetbrains.annotations.Nullable;

@Route(path = "/moments/growup/fragment")
public class GrowUpMementsFragment extends BaseMomentListFragment<MomentsViewPodcastFragmentBinding>
        implements BaseList.OnListUpdateListener {
    private GrowUpMomentsHeaderHolder headerHolder;

    /**
     * Unlike the sibling lists, this sends no analytics event before opening the detail route;
     * nothing happens without a transactor.
     */
    private void openPodcastDetail(long podcastId, int showSoft) {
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

        // A new list is created on each initViews call, so every view starts from an empty list.
        setMomentList(new GrowUpMomentsList());
        getMomentList().registerOnListUpdateListener(this);

        AbsMomentAdapter momentAdapter = new AbsMomentAdapter.Builder(getActivity(), getMomentList()).build();
        momentAdapter.setOnPodcastDetailClickListener((podcastId, showSoft) -> openPodcastDetail(podcastId, showSoft));

        getMomentList().registerOnListUpdateListener(this);
        // The header is attached before bind and refresh, so the first update finds headerHolder
        // set.
        headerHolder = new GrowUpMomentsHeaderHolder(getActivity(), dataBindingView.queryListView);
        dataBindingView.queryListView.getRefreshableView().addHeaderView(headerHolder.getRootView());
        dataBindingView.queryListView.setLoadMoreOnLastItemVisible(true);
        dataBindingView.queryListView.bind(getMomentList(), momentAdapter);
        dataBindingView.queryListView.refresh();
    }


    @Override
    public void onListUpdate() {
        if (headerHolder != null) {
            headerHolder.loadPosters();
        }
    }

}
