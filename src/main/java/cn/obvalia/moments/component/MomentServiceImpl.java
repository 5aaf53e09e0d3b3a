package cn.obvalia.moments.component;

import android.content.Context;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.data.list.XCQueryList;
import cn.cydevex.ui.BaseListAdapter;
import cn.obvalia.moments.adapter.AbsMomentAdapter;
import cn.obvalia.moments.model.PodcastByUidList;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.fragment.FragmentTransactor;
import com.obvalia.baselogic.fragment.FragmentTransactorOwner;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.MomentService;

/**
 * Registered with ARouter so other modules can reach moment features through the MomentService
 * interface. createMomentAdapter builds an adapter from the caller's flags and wires its
 * callbacks: a tap on a podcast opens its detail screen, and voice playback can be logged to
 * analytics. getMomentQueryList supplies the list of podcasts for one member. init does nothing.
 */
@Route(name = "成长圈Module对外提供的接口", path = "/moments/service/moment")
public class MomentServiceImpl implements MomentService {

    @Override
    public void init(Context context) {

    }

    /**
     * Three of the flags map directly onto the adapter option; allowPlayVoiceTrackEvent decides
     * only whether playback events are logged.
     */
    @Override
    public BaseListAdapter createMomentAdapter(Context context,boolean allowPlayVoiceTrackEvent, BaseList baseList, boolean allowStarTeacher, boolean showDivider, boolean showFollowBtn) {
        AbsMomentAdapter adapter = new AbsMomentAdapter.Builder(context, baseList)
                .setOption(new AbsMomentAdapter.MomentsAdapterOption()
                        .setAllowStarTeacher(allowStarTeacher)
                        .setShowDivider(showDivider)
                        .setShowFollowBtn(showFollowBtn))
                .build();
        // The lambda captures the caller's context, so detail screens open through whatever that
        // context offers (see openPodcastDetail).
        adapter.setOnPodcastDetailClickListener((podcastId, showsoft) -> openPodcastDetail(context, podcastId, showsoft));
        // Without this flag no voice-play listener is set at all.
        if(allowPlayVoiceTrackEvent){
            adapter.setOnVoicePlayListener(MomentServiceImpl::trackVoicePlayClick);
        }
        return adapter;
    }

    @Override
    public XCQueryList getMomentQueryList(long memberId) {
        return new PodcastByUidList(memberId);
    }

    /**
     * Logs an analytics event, then opens the detail route with the keys "showsoft" and
     * "podcastId" filled from the arguments.
     */
    private static void openPodcastDetail(Context context, long podcastId,int showSoft) {
        UMAnalyticsHelper.onEvent(BaseApp.getInstance(), "teacher_profile", "点击动态进入详情");
        Param info = new Param();
        info.put("showsoft", showSoft);
        info.put("podcastId", podcastId);
        // A context that owns a fragment transactor gets the navigation through that transactor;
        // if the transactor it returns is null, no screen is opened.
        if (context instanceof FragmentTransactorOwner) {
            FragmentTransactor transactor =
                    ((FragmentTransactorOwner) context).getFragmentTransactor();
            if (transactor != null) {
                transactor.transactActivity("/moments/podcast/detail", info);
            }
        } else {
            // Other contexts go through the global router with a null context.
            RouterConstants.INSTANCE.navigate(null, "/moments/podcast/detail", info);
        }
    }

    /**
     * Only records the analytics event; it does not affect playback.
     */
    private static void trackVoicePlayClick() {
        UMAnalyticsHelper.onEvent(BaseApp.getInstance(), "teacher_profile", "点击语音播客播放");
    }
}
