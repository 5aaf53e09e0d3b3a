/*
 * Lists the signed-in account's own podcasts, with a count in the title and a nav-bar button that
 * opens an add-moment dialog. initData injects the route arguments and fetches the account
 * profile, failing when none is available. initViews binds the list and refreshes it unless the
 * account is a guest, and registerListeners then connects the profile, list and adapter callbacks.
 * A list change refreshes the profile, and the profile update sets the empty view and the title
 * from its podcast count; podcast update events replace the matching item in the list.
 */
package cn.obvalia.moments.list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.data.list.IQueryList;
import cn.cydevex.ui.widget.queryview.QueryListView;
import cn.obvalia.moments.R;
import cn.obvalia.moments.adapter.AbsMomentAdapter;
import cn.obvalia.moments.dialog.AddMomentsTipsPodCastDlg;
import cn.obvalia.moments.model.Podcast;
import cn.obvalia.moments.model.PodcastByUidList;
import cn.obvalia.moments.model.PodcastEventType;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.profile.account.IAccountProfile;
import com.obvalia.utils.Event;

@Route(path = "/moments/teacher/pod/activity")
public class MyPodcastActivity extends RendaVelBaseActivity
        implements IAccountProfile.OnProfileUpdateListener, IQueryList.OnQueryFinishListener,
        BaseList.OnListUpdateListener {
    private IAccountProfile accountProfile;
    private PodcastByUidList podcastList;
    private QueryListView listView;
    private TextView emptyView;
    private AbsMomentAdapter adapter;
    /**
     * Filled by ARouter injection in initData; a value of zero or less falls back to the intent
     * extra.
     */
    @Autowired(name = "count")
    int mCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.moments_activity_my_podcast;
    }

    @Override
    protected void getViews() {
        listView = findViewById(R.id.moments_podcast_list);
        emptyView = findViewById(R.id.moments_empty_text);
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        // If injection left zero or less, the plain intent extra with the same key is read,
        // defaulting to 0.
        if (mCount <= 0) {
            mCount = getIntent().getIntExtra("count", 0);
        }
        ProfileService profileService = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
        accountProfile = profileService.getAccountProfile();
        // Returning false reports a failed initialization, and podcastList is left unset in that
        // case.
        if (null == accountProfile) {
            return false;
        }

        podcastList = PodcastByUidList.getMyNewsList();

        return true;
    }

    @Override
    protected void initViews() {
        getMNavBar().setRightImageResource(R.drawable.moments_add);
        updateNavTitle(mCount);

        // The adapter is created here and used by registerListeners, so that method relies on
        // running after this one.
        adapter = new AbsMomentAdapter.Builder(this, podcastList).build();
        listView.bind(podcastList, adapter);

        // A guest gets the bound list with no refresh started.
        if (!AccountHelper.INSTANCE.getAccount().isGuest()) {
            podcastList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These checks cover a failed initData, where the list and the profile may not have been
        // set.
        if (null != podcastList) {
            podcastList.unregisterOnQueryFinishedListener(this);
            podcastList.unregisterOnListUpdateListener(this);
        }

        if (null != accountProfile) {
            accountProfile.unregisterOnProfileUpdateListener(this);
        }
    }

    @Override
    public void onEventMainThread(Event event) {
        super.onEventMainThread(event);
        if (event.getType() == PodcastEventType.kUpdatePodcastList) {
            Object data = event.getData();
            // Only a Podcast payload reaches updateItem; other types and null are ignored.
            if (null != data && data instanceof Podcast) {
                podcastList.updateItem((Podcast) data);
            }
        }
    }

    /**
     * The profile refresh leads to onProfileUpdate, which recomputes the title count and the empty
     * view.
     */
    @Override
    public void onListUpdate() {
        if (null != accountProfile) {
            accountProfile.refresh();
        }
    }

    @Override
    protected void onNavBarRightViewClick() {
        UMAnalyticsHelper.onEvent(getActivity(), "MyMoments", "点击加号");

        new AddMomentsTipsPodCastDlg(this, 1, 2).show();
    }

    @Override
    protected void registerListeners() {
        if (null != accountProfile) {
            accountProfile.registerOnProfileUpdateListener(this);
        }
        if (null != podcastList) {
            podcastList.registerOnQueryFinishListener(this);
            podcastList.registerOnListUpdateListener(this);
        }

        adapter.setOnPodcastDetailClickListener((podcastId, showSoft) -> MyPodcastActivity.this.openPodcastDetail(podcastId, showSoft));
        adapter.setOnVoicePlayListener(() -> MyPodcastActivity.this.trackVoicePlay());

    }


    /**
     * With count 3, the junior app shows the my-moments title plus "(3)", hidden counts show the
     * podcast title alone, and otherwise "(3)" is appended to the podcast title.
     */
    private void updateNavTitle(int count) {
        if (BaseApp.isJuniorApp()) {
            getMNavBar().setTitle(getString(R.string.moments_my_moments) + "(" + count + ")");
        } else if (BaseApp.isCountHidden()) {
            getMNavBar().setTitle(getString(R.string.moments_my_podcast));
        } else {
            getMNavBar().setTitle(getString(R.string.moments_my_podcast) + "(" + count + ")");
        }
    }

    @Override
    public void onProfileUpdate() {
        // The empty view follows the profile's podcast count, not the number of loaded list items.
        if (accountProfile.getPodcastCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        updateNavTitle(accountProfile.getPodcastCount());
    }

    private void openPodcastDetail(long podcastId, int showSoft) {

        UMAnalyticsHelper.onEvent(getActivity(), "MyMoments", "点击进入动态");
        // Opens the detail route directly with the new-task and single-top flags, so a detail
        // activity already on top is reused.
        ARouter.getInstance().build("/moments/podcast/detail")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withInt("showsoft", showSoft)
                .withLong("podcastId", podcastId)
                .navigation();
    }

    private void trackVoicePlay() {
        UMAnalyticsHelper.onEvent(getActivity(), "MyMoments", "语音播放");
    }


    @Override
    public void onQueryFinish(boolean isRefresh, boolean hasMore, String errMsg) {
        // Logged only for a refresh that reports more pages.
        if (isRefresh && hasMore) {
            UMAnalyticsHelper.onEvent(getActivity(), "MyMoments", "下拉刷新");
        }
    }
}
