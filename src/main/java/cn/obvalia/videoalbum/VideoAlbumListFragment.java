/*
 * Shows recommended videos in a grid whose spacing and card size come from VideoRecommendSize.
 * onCreate builds the list and size objects, which onCreateView relies on through initViews. The
 * static cachedVideos carries the loaded videos from one destroyed fragment instance to the next.
 * A new instance therefore shows the old items at once and refreshes in the background, and starts
 * a full refresh only when there is nothing cached. The lifecycle overrides at the end only
 * forward each event to the auto-track helper after calling the superclass.
 */
package cn.obvalia.videoalbum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import cn.cydevex.ui.widget.queryview.QueryGridView2;
import cn.cydevex.ui.widget.queryview.view.GridRecycleView;
import cn.obvalia.videoalbum.model.video.VideoInfo;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;

import java.util.ArrayList;

public class VideoAlbumListFragment extends Fragment {
    private QueryGridView2 gridView;
    /**
     * Static, so it is shared by all instances of the fragment and outlives any single one. It is
     * written only in onDestroy and read only in initViews.
     */
    private static LongSparseArray<ArrayList<VideoInfo>> cachedVideos;

    private VideoRecommendList recommendList;
    private VideoRecommendSize recommendSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendList = new VideoRecommendList();
        recommendSize = new VideoRecommendSize();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_album_fragment_list, container, false);

        gridView = root.findViewById(R.id.video_album_grid);
        initViews();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 缓存视频数据
        cachedVideos = recommendList.getAlbumVideos();
    }

    private void initViews() {
        // The cache is null before any instance has been destroyed, so the first instance starts
        // from an empty list.
        if (cachedVideos != null) {
            recommendList.setAlbumVideos(cachedVideos);
        }

        // Padding, column count and spacing are applied before the adapter is bound, so the grid
        // is laid out with these values from the start.
        applyGridSize();

        // Without this, the padding set in applyGridSize would clip items as they scroll under the
        // top and bottom padding.
        gridView.getRefreshableView().setClipToPadding(false);

        // Each card's width and height come from recommendSize, so the adapter cells match the
        // column and gutter sizes set above.
        gridView.bindList(recommendList, new VideoRecommendListAdapter(getActivity(), recommendList, recommendSize.cardWidth, recommendSize.cardHeight));

        // An empty list goes through the grid's startRefresh. A restored cache keeps its items
        // bound and calls the list's own refresh.
        if (recommendList.getAlbumVideos().size() == 0) {
            gridView.startRefresh();
        } else {
            // 刷新数据
            recommendList.refresh();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.trackViewCreated(this, view, savedInstanceState);
    }

    private void applyGridSize() {
        // Guards against being called before onCreateView has found the grid.
        if (gridView == null) {
            return;
        }
        GridRecycleView recycleView = (GridRecycleView) gridView.getRefreshableView();
        // Left and right padding use the small margin, and top and bottom use the medium margin.
        // Row spacing uses the large margin, and column spacing uses the gutter.
        recycleView.setPadding(recommendSize.marginSmall, recommendSize.marginMedium, recommendSize.marginSmall, recommendSize.marginMedium);
        gridView.getRefreshableView().setNumColumns(recommendSize.spanCount);
        gridView.getRefreshableView().setHorizontalSpacing(recommendSize.gutter);
        gridView.getRefreshableView().setVerticalSpacing(recommendSize.marginLarge);
    }
}
