/*
 * Shows the videos of one album in a pull-to-query list and handles play or unlock for each item.
 * initData reads the album id and title from the launching intent and builds the VideoInfoList.
 * initViews needs that list: it wraps it in the adapter, binds both to the QueryListView2 and
 * starts a refresh. The nav-bar title first shows the intent title, then changes to the list's own
 * title after each successful query. A click on a locked item opens UnlockVideoDlg; onUnlock
 * shares the video, asks the server to unlock it, and then marks it unlocked locally.
 */
package cn.obvalia.videoalbum;

import cn.cydevex.data.list.IQueryList;
import cn.cydevex.ui.widget.queryview.QueryListView2;
import cn.cydevex.web.IWebBridge;
import cn.obvalia.videoalbum.dialog.UnlockVideoDlg;
import cn.obvalia.videoalbum.model.video.VideoInfo;
import cn.obvalia.videoalbum.model.video.VideoInfoList;
import cn.obvalia.videoalbum.operation.VideoOperation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.social.WeiXinHelper;
import com.obvalia.data.SocialConfig;
import com.obvalia.utils.toast.ToastUtil;

@Route(path = "/videoalbum/list")
public class AlbumVideoListActivity extends RendaVelBaseActivity implements IQueryList.OnQueryFinishListener, AlbumVideoListAdapter.ItemClickListener, UnlockVideoDlg.ActionListener {
   QueryListView2 queryListView;
    private AlbumVideoListAdapter adapter;
    private VideoInfoList videoList;
    private String albumTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.video_album_activity_video_list;
    }

    @Override
    protected void getViews() {

    }

    @Override
    protected boolean initData() {
        // With no extra, the id is 0 and the list is still built for that id.
        long albumId = getIntent().getLongExtra("extra_album_id", 0);
        // getStringExtra returns null when the extra is absent, so the title may start empty until
        // a query succeeds.
        albumTitle = getIntent().getStringExtra("extra_album_title");
        videoList = new VideoInfoList(albumId);
        return true;
    }

    @Override
    protected void initViews() {
        queryListView = findViewById(R.id.video_album_list);
        adapter = new AlbumVideoListAdapter(this, videoList, this);
        queryListView.bindList(videoList, adapter);
        videoList.refresh();

        getMNavBar().setTitle(albumTitle);
    }

    @Override
    protected void registerListeners() {
        videoList.registerOnQueryFinishListener(this);
    }

    @Override
    public void onQueryFinish(boolean success, boolean haveMore, String errorMessage) {
        // A failed query leaves the current title and ignores errorMessage.
        if (success) {
            getMNavBar().setTitle(videoList.getTitle());
        }
    }

    @Override
    public void onItemClick(VideoInfo video) {
        // The unlock dialog is used only when both conditions hold. A locked video on a device
        // where WeiXinHelper.isWeiXinInstalled returns false goes straight to the player route.
        if (video.isLock() && WeiXinHelper.isWeiXinInstalled(this)) {
            UnlockVideoDlg dlg = new UnlockVideoDlg(this, video, this);
            dlg.show();
        } else {
            // Opens the player through ARouter in landscape with the video's URL, flagged as
            // coming from an album.
            ARouter.getInstance().build("/media/video/play")
                    .withString("video_path", video.getUrl())
                    .withBoolean("landscape", true)
                    .withBoolean("isFromAlbum", true)
                    .navigation();
        }
    }

    @Override
    public void onUnlock(VideoInfo video) {
        VideoOperation.shareVideo(this, video,
                new IWebBridge.OnShareReturnListener() {
                    @Override
                    public void onShareReturn(boolean result, SocialConfig.SocialType socialType) {
                        // If sharing fails, nothing is unlocked and the item stays locked.
                        if (result) {
                            // The unlock call takes the video's tv id. markUnlocked runs only when
                            // that operation invokes its callback.
                            VideoOperation.unlockVideo(getActivity(), video.getTvId(),
                                    () -> markUnlocked(video));
                        }
                    }

                    @Override
                    public void onShareClick(SocialConfig.SocialType shareType) {

                    }

                    private void markUnlocked(VideoInfo video) {
                        // Clears the lock only on the local VideoInfo and redraws the adapter, so
                        // the row's icon switches from locked to play without a new query.
                        video.setLock(false);
                        adapter.onListUpdate();
                        ToastUtil.show(R.string.video_album_unlocked);
                    }
                });
    }

    /**
     * Dismissing the dialog needs no action, because the item remains locked.
     */
    @Override
    public void onCancel() {

    }
}
