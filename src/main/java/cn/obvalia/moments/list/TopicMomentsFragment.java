/*
 * Shows the moments tagged with one topic label, taken from the arguments as labelId and
 * labelText, with the label as the title. initViews builds a GrowUpMomentsList for that label,
 * binds a plain adapter and refreshes it; in the junior app it also adds a share button. That
 * button opens a popup anchored to anchorView with three actions: share to the WECHAT_CIRCLE
 * platform, share to WECHAT, or copy the link. Each action reports its click to the auto-tracker.
 */
package cn.obvalia.moments.list;

import android.view.View;

import cn.cydevex.ResourcesUtils;
import cn.obvalia.moments.R;
import cn.obvalia.moments.adapter.AbsMomentAdapter;
import cn.obvalia.moments.databinding.MomentsFragmentTopicMonmentsBinding;
import cn.obvalia.moments.dialog.SharePanel;
import cn.obvalia.moments.model.GrowUpMomentsList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix;
import com.obvalia.baselogic.service.ShareService;
import com.obvalia.baselogic.share.SharePlatform;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.baselogic.utils.ClipboardUtil;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;

public class TopicMomentsFragment extends BaseMomentListFragment<MomentsFragmentTopicMonmentsBinding> {

    @Override
    protected int getLayoutResId() {
        return R.layout.moments_fragment_topic_monments;
    }

    @Override
    protected void initViews() {
        super.initViews();

        UMAnalyticsHelper.onEvent("into_moments", "into_page");
        // getArguments() must be non-null here; a missing labelId reads as 0, and a missing
        // labelText gives a null title.
        long labelId = getArguments().getLong("labelId");
        String labelText = getArguments().getString("labelText");
        dataBindingView.navBar.setTitleTextColor(ResourcesUtils.getColor(getMActivity(), R.color.moments_topic_title));
        dataBindingView.navBar.setTitle(labelText);
        if (BaseApp.isJuniorApp()) {
            dataBindingView.navBar.setRightImageResource(R.drawable.moments_share);
            // The share URL is the topic-list prefix with the label id appended, so id 42 yields
            // the prefix followed by "42".
            String  shareUrl = RendaVelShareUrlSuffix.kMomentTopicList.getUrl() + labelId;
            String shareTitle = labelText + "丨来自启航乐学的热门话题";
            // The lambda captures this call's URL and title, so every later click shares those
            // values.
            dataBindingView.navBar.setOnRightImageClick(v -> showSharePanel(shareUrl, shareTitle,
                    "点击查看更多陪练优质内容分享，随时随地，在线轻松学英语~", v));
        }

        setMomentList(new GrowUpMomentsList(labelId));

        AbsMomentAdapter momentAdapter = new AbsMomentAdapter.Builder(getActivity(), getMomentList()).build();
        momentAdapter.setOnPodcastDetailClickListener((podcastId, showSoft) -> TopicMomentsFragment.this.openPodcastDetail(podcastId, showSoft));
        dataBindingView.queryListView.setLoadMoreOnLastItemVisible(true);
        dataBindingView.queryListView.bind(getMomentList(), momentAdapter);
        dataBindingView.queryListView.refresh();
    }

    private void openPodcastDetail(long podcastId, int showSoft) {
        if (getMFragmentTransactor() != null) {
            Param param = new Param();
            param.put("showsoft", showSoft);
            param.put("podcastId", podcastId);
            getMFragmentTransactor().transactActivity("/moments/podcast/detail", param);
        }
    }

    @SensorsDataInstrumented
    private void shareToWechatCircle(String shareUrl, String title, View v) {
        // The argument order differs between helpers: this one passes null as the title and the
        // topic title as the description.
        shareToPlatform(null, shareUrl, SharePlatform.WECHAT_CIRCLE, title);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void shareToWechat(String title, String shareUrl, String desc, View v) {
        // Here the topic title goes in as the title and desc as the description.
        shareToPlatform(title, shareUrl, SharePlatform.WECHAT, desc);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void copyLink(String shareUrl, View v) {
        ClipboardUtil.copyText(getActivity(), shareUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareToPlatform(String title, String shareUrl, SharePlatform platform, String desc) {
        // The share service is looked up through ARouter on each share and shares a web page, with
        // null passed for the remaining fields.
        ShareService service = (ShareService) ARouter.getInstance().build("/app_common/service/share").navigation();
        service.share(
                getMActivity(),
                platform,
                ViewModuleShare.WXMediaType.kWebPage,
                title,
                desc,
                null,
                shareUrl,
                null,
                null,
                null);
    }

    @SensorsDataInstrumented
    private void showSharePanel(String shareUrl, String textMsg, String desc, View v) {
        UMAnalyticsHelper.onEvent(getMActivity(), "into_moments", "click_share_all");
        // The three listeners are given in this order: circle share, chat share, copy link.
        new XPopup.Builder(getMActivity())
                .atView(dataBindingView.anchorView)
                .asCustom(
                        new SharePanel(getMActivity(),
                                new View.OnClickListener[]{
                                        view -> shareToWechatCircle(shareUrl, textMsg, view),
                                        view -> shareToWechat(textMsg, shareUrl, desc, view),
                                        view -> copyLink(shareUrl, view),
                                })
                )
                .show();
        // Records the click on the nav-bar view that opened the panel.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
