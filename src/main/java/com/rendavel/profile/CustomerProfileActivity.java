/*
 * Shows a user profile page, built from a MemberInfo passed in by the router and then refreshed
 * from the server. initData fills userInfo, followManager and the tab titles, and getViews,
 * initViews and registerListeners all read those fields, so initData has to succeed first. Replies
 * from /profile/stu/other are parsed into the same userInfo, which showUserInfo, the detail tab
 * and the more-actions sheet all use. Follow state is read from the shared FollowManager and is
 * refreshed through its change listener. The app bar offset listener switches which of the title
 * bars is visible.
 */
package com.rendavel.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCActionSheet;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.util.image.Util;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.MemberInfoManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.rendavel.profile.blacklist.SetBlackActivity;
import com.rendavel.profile.databinding.ActivityCustomerProfileBinding;
import com.rendavel.profile.operation.BlackListOperation;
import com.rendavel.profile.photo.ServicerPhotoActivity;
import com.rendavel.profile.remark.RemarkUserActivity;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.FragmentSelector;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.arse.IpRegionInfo;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.ImmersionUtil;
import com.obvalia.talk.profile.follow.FollowManager;
import com.obvalia.talk.profile.profile.UserInfo;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.SPUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered with ARouter under this path; callers navigate here and pass the memberInfo extra
 * that initData injects.
 */
@Route(group = "profile", path = "/profile/activity/student", name = "学生详情页")
public class CustomerProfileActivity extends BaseBindingActivity<RendaVelViewModel, ActivityCustomerProfileBinding>
        implements View.OnClickListener, FollowManager.OnFollowChangedListener {

    /**
     * Filled by ARouter inject in initData; if it stays null, initData returns false and no
     * UserInfo is built.
     */
    @Autowired(name = "memberInfo", desc = "用信息")
    MemberInfo memberInfo;
    /**
     * Built from memberInfo in initData; onProfileLoaded later parses server data into this same
     * instance instead of replacing it.
     */
    private UserInfo userInfo;
    /**
     * Shared FollowManager singleton; updateFollowButton reads its per-user followed flag rather
     * than userInfo.
     */
    private FollowManager followManager;
    /**
     * Last app bar state seen by the offset listener, kept so views are only switched when the
     * state really changes.
     */
    private CustomerProfileActivity.State currentState = CustomerProfileActivity.State.IDLE;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * initData appends the current account id, so the flag is stored per account; account 42 gives
     * has_shown_prompt_student42.
     */
    private String promptKey = "has_shown_prompt_student";
    /**
     * Two titles filled in initData; this length also sets the pager's count and the size of
     * tabFragments.
     */
    private final String[] tabTitles = new String[2];
    /**
     * Fragments matched to tabTitles by index, created in getViews and returned by the pager
     * adapter's getItem.
     */
    private final Fragment[] tabFragments = new Fragment[tabTitles.length];

    /**
     * 根据服务商角色属性，显示角色标签
     */
    private void updateRoleBadge() {
        // Role type 0 hides view D with INVISIBLE, which keeps its layout space, unlike GONE.
        if (userInfo.getRoleType() == 0) {
            mBindingView.D.setVisibility(View.INVISIBLE);
        } else { //有角色属性
            mBindingView.D.setVisibility(View.VISIBLE);
            // Only types 1 and 2 set a text, so any other nonzero type keeps the current text of
            // view w while its icon still loads.
            if (userInfo.getRoleType() == 1) {
                mBindingView.w.setText(getString(R.string.y));
            } else if (userInfo.getRoleType() == 2) {
                mBindingView.w.setText(getString(R.string.x));
            }
            // The icon URL comes from online config, keyed by the role type.
            ImageLoaderImpl.getInstance().displayImage(OnlineConfig.getInstance().getRoleIconUrl(userInfo.getRoleType()),
                    mBindingView.e);
        }
    }

    /**
     * 显示 UserInfo 的信息
     *
     * @param userInfo 用户信息
     */
    private void showUserInfo(UserInfo userInfo) {
        // A null argument returns before any view is touched.
        if (userInfo == null) {
            return;
        }
        // The region text is parsed from the field userInfo, not from the parameter.
        showIpRegion();

        // Compares the shown user id with the logged-in account to choose the own-profile text b
        // over text a formatted with the user's name.
        if (this.userInfo.getUserId() == AccountImpl.getCurrentAccount().getUserId()) { //个人
            mBindingView.u.setText(getString(R.string.b));
        } else {
            mBindingView.u.setText(getString(R.string.a, userInfo.getName()));
        }

        // Avatar is drawn as a circle, with mipmap a as the placeholder.
        ImageLoaderImpl.getInstance().displayCircleImage(userInfo.getAvatarUrl(),
                mBindingView.j, R.mipmap.a);

        mBindingView.h.setTitle(userInfo.getDisplayName());
        mBindingView.h.setTitleTextColor(getResources().getColor(R.color.h));
        mBindingView.h.setTitle(userInfo.getDisplayName());
        mBindingView.h.setTitleTextColor(getResources().getColor(R.color.f));
        // Both title bars h and i open the same more-actions sheet; which of them is visible
        // depends on the app bar state set in registerListeners.
        mBindingView.h.setOnRightImageClick((v) -> {
            onNavBarRightViewClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBindingView.i.setTitle(userInfo.getDisplayName());
        mBindingView.i.setTitleTextColor(getResources().getColor(R.color.h));
        mBindingView.i.setOnRightImageClick((v) -> {
            onNavBarRightViewClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBindingView.v.setText(userInfo.getSignature());
        // Counts are formatted with the device's default locale, so the digits follow its language
        // settings.
        mBindingView.r.setText(String.format(Locale.getDefault(), "%d",
                userInfo.getFollowers()));
        // Missing check-in data shows 0 instead of failing.
        if (userInfo.getCheckIn() != null) {
            mBindingView.o.setText(String.format(Locale.getDefault(), "%d",
                    userInfo.getCheckIn().getCheckInCount()));
        } else {
            mBindingView.o.setText("0");
        }

        // Badge and follow button are refreshed last, both from the field userInfo.
        updateRoleBadge();
        updateFollowButton();
    }

    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        // Shows a progress HUD that both result callbacks dismiss.
        XCProgressHUD.show(this, true);
        // toggleFollow acts on this user's current state; the isFollow argument in the callbacks
        // tells which way it went.
        followManager.toggleFollow(this, userInfo.getUserId(), new FollowManager.OnFollowResultListener() {
            @Override
            public void onFollowFailed(long uid, boolean isFollow, String errMsg) {
                XCProgressHUD.dismiss(CustomerProfileActivity.this);
                RendavelToastUtils.INSTANCE.showShortToast(errMsg);
            }

            @Override
            public void onFollowSuccess(long uid, boolean isFollow) {
                XCProgressHUD.dismiss(CustomerProfileActivity.this);
                updateFollowButton();

                if (isFollow) {
                    RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.W));
                    UMAnalyticsHelper.onEvent(CustomerProfileActivity.this,
                            "customer_profile", "点击“粉丝”");
                    // When isFans is also set, an extra mutual-follow event is logged.
                    if (userInfo.isFans()) {
                        UMAnalyticsHelper.onEvent(CustomerProfileActivity.this,
                                "customer_profile", "互相关注按钮点击");
                    }
                    // The follower count is changed locally instead of being fetched again, then
                    // written to view r below.
                    userInfo.incrementFollowers();
                } else {
                    RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.u0));
                    UMAnalyticsHelper.onEvent(CustomerProfileActivity.this,
                            "customer_profile", "点击取消粉丝");
                    userInfo.decrementFollowers();
                }

                // 更新粉丝
                mBindingView.r.setText(String.format(Locale.getDefault(), "%d",
                        userInfo.getFollowers()));
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void showPublishDialog(View targetView) {
        // Without an activity no dialog is shown, but the click is still tracked before returning.
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(targetView);
            return;
        }
        ArrayList<CharSequence> items = new ArrayList<>();
        final String moments = getString(R.string.J);
        String podcast = getString(R.string.x0);
        // Podcast comes first and moments second; navigateToMoments decides the route by the
        // chosen label, not its index.
        items.add(podcast);
        items.add(moments);

        final CharSequence[] csItems = items.toArray(new CharSequence[0]);
        new AlertDialog.Builder(getActivity())
                .setItems(csItems, (dialogInterface, i) -> {
                    // The tapped index is mapped back to its label; index 0 gives the podcast
                    // label, which matches title in navigateToMoments.
                    String ret = csItems[i].toString();
                    navigateToMoments(podcast, moments, ret);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }).create()
                .show();
        SensorsDataAutoTrackHelper.trackViewOnClick(targetView);
    }

    /**
     * Picks the action by comparing the chosen label with the labels built in
     * onNavBarRightViewClick: title is the block or unblock label, title2 the report label, and
     * string v0 the remark entry.
     */
    private void onMoreActionSelected(String title, String title2, String target) {
        if (target.equals(title)) {
            // A blocked user is unblocked. Otherwise the teacher app opens SetBlackActivity with
            // request 103, and onActivityResult sets the flag; other apps block at once, passing
            // an empty string.
            if (userInfo.isBlack()) {
                BlackListOperation.removeFromBlackList(CustomerProfileActivity.this, userInfo.getUserId(), this::onUnblockResult);
            } else {
                if (BaseApp.isTeacherApp()) {
                    SetBlackActivity.start(this, userInfo, 103);
                } else {
                    BlackListOperation.addToBlackList(CustomerProfileActivity.this, userInfo, "", this::onBlockResult);
                }
            }
        } else if (target.equals(getString(R.string.v0))) {
            // Request code 102 lets onActivityResult pick up the new remark.
            RemarkUserActivity.start(CustomerProfileActivity.this, userInfo, 102);
        } else if (target.equals(title2)) {
            UMAnalyticsHelper.onEvent(CustomerProfileActivity.this, "customer_profile", "举报按钮点击");
            // Opens the report page for this user id through the router.
            ARouter.getInstance().build("/report/activity/illegality")
                    .withLong("uId", userInfo.getUserId()).navigation();
        }
    }

    /**
     * The HUD is dismissed first; isBlack only changes on success, and it decides the label the
     * next action sheet shows.
     */
    private void onUnblockResult(HttpTask task) {
        XCProgressHUD.dismiss(CustomerProfileActivity.this);

        if (task.result.success) {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.z0));
            UMAnalyticsHelper.onEvent(CustomerProfileActivity.this, "customer_profile", "取消拉黑成功");
            userInfo.setBlack(false);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
        }
    }

    /**
     * Mirror of onUnblockResult; on success the flag becomes true, and on failure the server error
     * text is shown.
     */
    private void onBlockResult(HttpTask task) {
        XCProgressHUD.dismiss(CustomerProfileActivity.this);
        if (task.result.success) {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.o));
            UMAnalyticsHelper.onEvent(CustomerProfileActivity.this, "customer_profile", "拉黑成功");
            userInfo.setBlack(true);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast( task.result.errorMessage());
        }
    }

    /**
     * Ignores positions at or past the adapter count; with two tabs, position 2 does nothing.
     */
    private void selectTab(int position) {
        if (pagerAdapter.getCount() > position) {
            mBindingView.G.setCurrentItem(position, true);
        }
    }

    /**
     * Handles the /profile/stu/other reply; fetchProfile shows the HUD that is dismissed here
     * whatever the result.
     */
    private void onProfileLoaded(HttpTask task) {
        XCProgressHUD.dismiss(this);
        if (task.result.success) {
            // Guards a null field; initData normally sets it before any request.
            if (userInfo == null) {
                userInfo = new UserInfo();
            }

            userInfo.parse(task.result.data);
            // Seeds FollowManager with the server's follow flag, so updateFollowButton in
            // showUserInfo reads the fresh value.
            FollowManager.getInstance().setFollowed(userInfo.getUserId(), userInfo.isFollowed());
            // Member cache gets the parsed info before the views are redrawn.
            MemberInfoManager.getInstance().updateMemberInfo(userInfo);
            showUserInfo(userInfo);
            // optBoolean returns false when private_letter_switch is missing, so the chat button
            // is hidden then.
            setChatButtonVisible(task.result.data.optBoolean("private_letter_switch"));
            // The instanceof check means only a detail fragment in the first slot gets the updated
            // info.
            if (tabFragments[0] instanceof CustomerProfileDetailFragment) {
                CustomerProfileDetailFragment customerProfileDetailFragment = (CustomerProfileDetailFragment) tabFragments[0];
                customerProfileDetailFragment.updateUserInfo(this.userInfo);
            }

            // tab
            mBindingView.H.setTitles(tabTitles);
            // The prompt flag is written only after a successful load.
            markPromptShown();
        } else {
            // On failure the chat button is hidden and the server's error text is shown.
            setChatButtonVisible(false);
            RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
        }
    }

    /**
     * title2 opens moment creation, and title opens podcast editing with ExtraKeyType 2; any other
     * label does nothing. Both routes start with request code 0.
     */
    private void navigateToMoments(String title, String title2, String target) {
        if (target.equals(title2)) {
            ARouter.getInstance().build("/moments/moments/create")
                    .navigation(getActivity(), 0);
        } else if (target.equals(title)) {
            ARouter.getInstance().build("/moments/podcast/edit").withInt("ExtraKeyType", 2)
                    .navigation(getActivity(), 0);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showIpRegion() {
        // Parses the stored region JSON; an empty text hides view s with GONE, so it takes no
        // space.
        IpRegionInfo ipRegionInfo = IpRegionInfo.Companion.fromJson(userInfo.getRegionInfo());
        if (TextUtils.isEmpty(ipRegionInfo.text())) {
            mBindingView.s.setVisibility(View.GONE);
        } else {
            mBindingView.s.setVisibility(View.VISIBLE);
            mBindingView.s.setText(ipRegionInfo.text());
        }
    }

    /**
     * Followed shows drawable u with text j when isFans is set, or text h otherwise; not followed
     * shows drawable s with text A.
     */
    private void updateFollowButton() {
        if (followManager.isFollowed(this.userInfo.getUserId())) {
            mBindingView.q.setBackgroundResource(R.drawable.u);
            if (this.userInfo.isFans()) {
                mBindingView.q.setText(getString(R.string.j));
            } else {
                mBindingView.q.setText(getString(R.string.h));
            }
        } else {
            mBindingView.q.setBackgroundResource(R.drawable.s);
            mBindingView.q.setText(getString(R.string.A));
        }

    }

    /**
     * App bar states the offset listener tells apart: fully open, fully closed, or in between.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Writes true once; later calls read true and skip the write.
     */
    private void markPromptShown() {
        boolean value = SPUtil.getBoolean(promptKey, false);
        if (!value) {
            SPUtil.putBoolean(promptKey, true);
        }
    }

    /**
     * Requests the profile by user id, with this activity as lifecycle owner; onProfileLoaded
     * dismisses the HUD shown here.
     */
    private void fetchProfile() {
        XCProgressHUD.show(this, true);
        new HttpTaskBuilder("/profile/stu/other")
                .addParam("user_id", userInfo.getUserId())
                .setLifecycleOwner(this)
                .setListener(this::onProfileLoaded)
                .execute();
    }

    @Override
    public void onFollowChanged(long uid, boolean isFollow) {
        // Only events for the shown user refresh the button.
        if (uid == userInfo.getUserId()) {
            updateFollowButton();
        }
    }

    @Override
    protected void getViews() {
        // Uses userInfo from initData; the second tab is created from the /note/fragment/profile
        // route with this user id.
        tabFragments[0] = CustomerProfileDetailFragment.newInstance(userInfo);
        tabFragments[1] = (Fragment) ARouter.getInstance().build("/note/fragment/profile")
                .withLong("uid", userInfo.getUserId())
                .navigation();

        // Consumes the system window insets at view q0, so they are not passed on to its children.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.q0),
                (v, insets) -> {
                    return insets.consumeSystemWindowInsets();
                });
    }

    @Override
    protected boolean initData() {
        // Injection has to run before the null check, because it is what fills memberInfo.
        ARouter.getInstance().inject(this);
        if (memberInfo == null) {
            return false;
        }
        // The key gets its account suffix here, before markPromptShown can run from
        // onProfileLoaded.
        promptKey = promptKey + AccountImpl.getCurrentAccount().getUserId();
        userInfo = new UserInfo(memberInfo);
        followManager = FollowManager.getInstance();

        // The junior app uses a fixed first title; other apps use string s0.
        if (BaseApp.isJuniorApp()) {
            tabTitles[0] = "成长圈动态";
        } else {
            tabTitles[0] = getString(R.string.s0);
        }

        tabTitles[1] = getString(R.string.Q);
        return true;
    }

    @Override
    protected void initViews() {
        // On one's own profile the nav bar's right image is cleared by passing resource 0.
        if (this.userInfo.getUserId() == AccountImpl.getCurrentAccount().getUserId()) {
            if (getMNavBar() != null) {
                getMNavBar().setRightImageResource(0);
            }
        }
        // With immersion on, view D2 gets a top margin equal to the status bar height.
        if (ImmersionUtil.INSTANCE.isEnabled()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    findViewById(R.id.D2).getLayoutParams();
            if (params != null) {
                params.topMargin = AndroidPlatformUtil.getStatusBarHeight(this);
            }
        }

        ((ImageView) findViewById(R.id.A)).setImageDrawable(Util.getDrawable(this,
                R.drawable.r));
        // The first draw uses data from memberInfo, before any server reply arrives.
        showUserInfo(userInfo);

        mBindingView.H.setTitles(tabTitles);
        mBindingView.H.setIndicatorColor(getResources().getColor(R.color.g));

        // getItemPosition returns -1, the value of PagerAdapter.POSITION_UNCHANGED, so existing
        // pages keep their place when the data changes.
        pagerAdapter = getFragmentAdapter(new FragmentSelector() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabFragments[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return -1;
            }
        });
        mBindingView.G.setAdapter(pagerAdapter);
        mBindingView.G.setCurrentItem(0, true);

        // The follow button is wired here, apart from registerListeners.
        mBindingView.q.setOnClickListener((view) -> onFollowClick(view));

        // The label of view n depends on the app: string F in the teacher app, D otherwise.
        if (BaseApp.isTeacherApp()) {
            mBindingView.n.setText(getString(R.string.F));
        } else {
            mBindingView.n.setText(getString(R.string.D));
        }

        // The publish entry f shows only in the junior app, and only on one's own profile.
        if (BaseApp.isJuniorApp()) {
            if (userInfo.getUserId() == AccountImpl.getCurrentAccount().getUserId()) {
                mBindingView.f.setVisibility(View.VISIBLE);
                mBindingView.f.setOnClickListener((view) -> showPublishDialog(view));
            } else {
                mBindingView.f.setVisibility(View.GONE);
            }
        } else {
            mBindingView.f.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 comes from RemarkUserActivity; after the remark is set, both title bars are titled
        // again with getDisplayName.
        if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            if (null != data && data.hasExtra("remark")) {
                userInfo.setRemark(data.getStringExtra("remark"));
                mBindingView.h.setTitle(userInfo.getDisplayName());
                mBindingView.i.setTitle(userInfo.getDisplayName());
            }
        } else if (Activity.RESULT_OK == resultCode && 103 == requestCode) {
            UMAnalyticsHelper.onEvent(CustomerProfileActivity.this, "customer_profile", "拉黑成功");
            userInfo.setBlack(true);
        }
    }

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch is chosen by view id, and the click is tracked at the end for every id.
        AutoClickHelper.onViewClicked(v);
        int id = v.getId();
        if (R.id.K == id) { //发消息
            LogEx.logDebug("customer_profile：发消息");
            UMAnalyticsHelper.onEvent(this, "customer_profile", "发消息");

            // Opens the single chat for userInfo with a new-task flag and history shown, passing
            // null as the router's first argument.
            Param params = new Param();
            params.put("chat_info", ChatManager.getInstance()
                    .getSingleChatInfo(userInfo));
            params.put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
            params.put("show_history", true);
            RouterConstants.INSTANCE.navigate(null, "/message/activity/chat", params);

        } else if (R.id.l2 == id) {
            // The followers page gets the count and the whole userInfo; CLEAR_TOP clears
            // activities above an existing instance of it.
            ARouter.getInstance().build("/profile/activity/followers")
                    .withInt("fav_count", userInfo.getFollowers())
                    .withSerializable("servicer_profile", userInfo)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();

        } else if (R.id.c0 == id) { //头像
            UMAnalyticsHelper.onEvent(this, "customer_profile", "点击头像");
            // The photo viewer gets a fresh MemberInfo built from userInfo, along with its photos.
            ServicerPhotoActivity.open(this, new MemberInfo(userInfo), userInfo.getPhotos());

        } else if (R.id.s2 == id) { //关闭提示
            mBindingView.B.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEx.logDebug("customer_profile： 页面进入");
        UMAnalyticsHelper.onEvent(this, "customer_profile", "页面进入");
        // Other users are fetched once here; one's own profile is fetched in onResume instead, so
        // it reloads each time the page is resumed.
        if (!isDestroy() && userInfo.getUserId() != AccountImpl.getCurrentAccount().getUserId()) {
            fetchProfile();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addFollowChangedListener in registerListeners, so the singleton stops calling
        // back into this activity.
        FollowManager.getInstance().removeFollowChangedListener(this);
    }

    @Override
    protected void onNavBarRightViewClick() {
        // Items are ordered remark, block or unblock, report; the block label is chosen from
        // isBlack when the sheet opens.
        ArrayList<String> items = new ArrayList<>();
        final String blocked = getString(userInfo.isBlack() ? R.string.y0 : R.string.l);
        String report = getString(R.string.U);
        items.add(getString(R.string.v0));
        items.add(blocked);
        items.add(report);

        // The chosen label is matched back by onMoreActionSelected; the sheet follows the
        // immersion setting.
        XCActionSheet.show(this, items, (target) -> {
            onMoreActionSelected(blocked, report, target);
        }).setSupportImmersion(ImmersionUtil.INSTANCE.isEnabled());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isDestroy() && userInfo.getUserId() == AccountImpl.getCurrentAccount().getUserId()) {
            fetchProfile();
        }
    }

    @Override
    protected void registerListeners() {
        // Registered here and removed in onDestroy; onFollowChanged then keeps the button in step.
        FollowManager.getInstance().addFollowChangedListener(this);
        mBindingView.g.setOnClickListener(this);
        mBindingView.j.setOnClickListener(this);
        mBindingView.B.setOnClickListener(this);
        findViewById(R.id.l2).setOnClickListener(this);
        // Tapping a tab title moves the pager through selectTab, which checks the bounds.
        mBindingView.H.setOnItemClick((view) -> selectTab(view));

        mBindingView.G.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Feeds the scroll offset to view H so it follows the swipe.
                mBindingView.H.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the second tab passes -1 as the red point position.
                if (position == 1) {
                    mBindingView.H.setRedPointPosition(-1);
                }
            }
        });

        mBindingView.a.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully open and reaches minus the total scroll range when
                // fully closed; with range 400, -400 is collapsed and -150 is idle.
                if (verticalOffset == 0) {
                    // applyState runs only on a change, so repeated offsets in the same state do
                    // not reset the views.
                    if (currentState != CustomerProfileActivity.State.EXPANDED) {
                        applyState(appBarLayout, CustomerProfileActivity.State.EXPANDED);
                    }
                    currentState = CustomerProfileActivity.State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (currentState != CustomerProfileActivity.State.COLLAPSED) {
                        applyState(appBarLayout, CustomerProfileActivity.State.COLLAPSED);
                    }
                    currentState = CustomerProfileActivity.State.COLLAPSED;
                } else {
                    if (currentState != CustomerProfileActivity.State.IDLE) {
                        applyState(appBarLayout, CustomerProfileActivity.State.IDLE);
                    }
                    currentState = CustomerProfileActivity.State.IDLE;
                }
            }

            // Expanded and idle give the same result, with h visible and i and l gone; only
            // collapsed swaps them.
            void applyState(AppBarLayout appBarLayout, CustomerProfileActivity.State state) {
                if (state == CustomerProfileActivity.State.EXPANDED) {
                    mBindingView.i.setVisibility(View.GONE);
                    mBindingView.l.setVisibility(View.GONE);
                    mBindingView.h.setVisibility(View.VISIBLE);
                } else if (state == CustomerProfileActivity.State.COLLAPSED) {
                    mBindingView.i.setVisibility(View.VISIBLE);
                    mBindingView.l.setVisibility(View.VISIBLE);
                    mBindingView.h.setVisibility(View.GONE);
                } else {
                    mBindingView.i.setVisibility(View.GONE);
                    mBindingView.l.setVisibility(View.GONE);
                    mBindingView.h.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setChatButtonVisible(Boolean visible) {
        // GONE makes the hidden chat button free its space.
        mBindingView.g.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        // Layout inflated by the base binding activity for mBindingView.
        return R.layout.activity_customer_profile;
    }
}
