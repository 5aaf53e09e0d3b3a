/*
 * Builds and drives the settings screen: initData fetches the account, creates the
 * SettingViewModel, caches the data-binding object and wires the switch listeners, and initViews
 * then sets each row's visibility by app flavor and loads switch states from stored preferences.
 * LiveData from the view model toggles the free talk video label, the classroom video row and the
 * new-version badge. Each switch handler decides the new state from storage or a helper rather
 * than from the checkbox, writes it, and then sets the checkbox to match. Row clicks go through
 * the fragment transactor when one exists, otherwise ARouter or nothing. The inviter row is filled
 * by loadData and updated again by the set-inviter screen's result.
 */
package com.obvalia.settings;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.gray.DataReport;
import cn.cydevex.gray.FunctionGray;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.weldalor.im.chat.ChatManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.Account;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.arse.InterStudentHelper;
import com.obvalia.baselogic.arse.PackageHelper;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.base.BaseAppHelper;
import com.obvalia.baselogic.base.UIStyleController;
import com.obvalia.baselogic.constants.BaseSPConstants;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg;
import com.obvalia.baselogic.popup.dialog.SimpleAlert;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.baselogic.utils.ClipboardUtil;
import com.obvalia.baselogic.utils.FieldUtils;
import com.obvalia.baselogic.utils.PersonalizedRecHelper;
import com.obvalia.baselogic.utils.manage.PadManager;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.settings.databinding.FragmentSettingBinding;
import com.obvalia.settings.dialog.ClassRoomResourceTester;
import com.obvalia.settings.inviter.InviterOperation;
import com.obvalia.settings.inviter.SetInviterActivity;
import com.obvalia.talk.baseservice.lanugage.Language;
import com.obvalia.talk.baseservice.query.ServerUrlUtil;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.util.PhoneNumberUtil;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.dialog.EyeProtectionDlg;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.profile.account.ServerAccountProfile;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.autosize.RendaVelAdapt;

import java.lang.reflect.Field;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Registers this fragment under an ARouter path so other code can build it by path instead of by
 * class.
 */
@Route(path = "/rendavel_settings/set/fragment")
public class SettingFragment extends BaseFragment<FragmentSettingBinding>
        implements View.OnClickListener, RendaVelAdapt {
    /**
     * Set in initData. initViews, onResume, the phone row and the email row all read it, so they
     * need initData to have run first.
     */
    private Account account;
    /**
     * Created in initViewModel. It supplies refresh, update checks, logout and the three flags
     * observed there.
     */
    private SettingViewModel viewModel;

    /**
     * The same object as getDataBindingView(), cached in initViewModel. It is null until then, so
     * every handler here assumes initViewModel has run.
     */
    private FragmentSettingBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    /**
     * Uses binding and account, both assigned in initData, so it fails with a null reference if it
     * runs before that. Junior builds show most rows and then hide the paid-service rows for
     * restricted variants. Other builds hide the junior-only rows and vary the certificate and
     * parent-check rows by teacher app.
     */
    @Override
    protected void initViews() {

        binding.staffVersionName.setText(com.obvalia.utils.Util.getVersionName(getMActivity()));

        if (BaseApp.isJuniorApp()) {
            getDataBindingView().getRoot().findViewById(R.id.logoutRl).setVisibility(View.VISIBLE);
            binding.businessCooperationLine.setVisibility(View.GONE);
            binding.systemNotify.setVisibility(View.VISIBLE);
            binding.businessCooperationTv.setVisibility(View.VISIBLE);
            binding.hidden.setVisibility(View.VISIBLE);
            binding.oepnSourceFeature.setVisibility(View.VISIBLE);

            // isApp is true for an inter-student user or a restricted edition. For example, a
            // restricted edition with a normal user still hides the refund, service line, invitee
            // and protocol rows.
            boolean isApp = InterStudentHelper.INSTANCE.isInterStudent() || AppInstanceHelper.getInstance().isRestrictedEdition();
            binding.oepnSourceFeature.setVisibility(isApp ? View.GONE : View.VISIBLE);
            binding.refund.setVisibility(isApp ? View.GONE : View.VISIBLE);
            binding.serviceLine.setVisibility(isApp ? View.GONE : View.VISIBLE);
            binding.invitee.setVisibility(isApp ? View.GONE : View.VISIBLE);
            binding.hidden.setVisibility(isApp ? View.GONE : View.VISIBLE);
            binding.refundInfo.setVisibility(isApp ? View.GONE : View.VISIBLE);
            binding.professionalServiceProtocol.setVisibility(isApp ? View.GONE : View.VISIBLE);
            // The phone and email rows are exclusive: an email account sees the email row and not
            // the phone row, and any other account sees the reverse.
            binding.phoneNumberSettingItem.setVisibility(InterStudentHelper.INSTANCE.isEmailAccount() ? View.GONE : View.VISIBLE);
            binding.languageSettingItem.setVisibility(AppInstanceHelper.getInstance().isSpecialEdition() ? View.GONE : View.VISIBLE);
            binding.emailSettingItem.setVisibility(InterStudentHelper.INSTANCE.isEmailAccount() ? View.VISIBLE : View.GONE);
            // The email text is set only when there is one; an empty email leaves the layout's
            // default text in place.
            if (InterStudentHelper.INSTANCE.isEmailAccount() && !TextUtils.isEmpty(account.getEmail())) {
                binding.emailTv.setText(account.getEmail());
            }
            // On non-pad devices the pad switch keeps its layout visibility; only pad devices
            // reveal it here.
            if (PadManager.Companion.getInstance().isPadDevice()) {
                binding.padSwitch.setVisibility(View.VISIBLE);
            }
            binding.checkParent.setVisibility(View.GONE);

            // The analyzing row follows the special edition flag, the same flag that hides the
            // language row above.
            binding.analyzing.setVisibility(hasAppInstanceFlag() ? View.VISIBLE : View.GONE);

        } else {
            if (!BaseApp.isLiteApp()) {
                binding.businessCooperationLine.setVisibility(View.GONE);
            }
            binding.oepnSourceFeature.setVisibility(View.GONE);

            if (BaseApp.isTeacherApp()) {
                binding.serverCertificateRl.setVisibility(View.VISIBLE);
                binding.stuVersionName.setText(getString(R.string.stu_version_name));
                // The region code is compared exactly with "CN": teacher accounts in that region
                // hide parent check, and all others show it. A null region code does not equal
                // "CN", so the row shows.
                binding.checkParent.setVisibility(TextUtils.equals(ServerAccountProfile.getInstance().getRegionCode(), "CN") ? View.GONE : View.VISIBLE);
            } else {
                binding.serverCertificateRl.setVisibility(View.GONE);
                binding.checkParent.setVisibility(View.GONE);
            }

            binding.washRubbish.setVisibility(View.GONE);
            binding.refundInfo.setVisibility(View.GONE);
            binding.nonJuniorHiddenItem.setVisibility(View.GONE);
            binding.refund.setVisibility(View.GONE);
        }

        // isRecommendEnabled is evaluated twice, once for visibility and once to report that the
        // switch was shown. Both calls read the same sources.
        binding.paOpenDlRl.setVisibility(isRecommendEnabled() ? View.VISIBLE : View.GONE);
        if(isRecommendEnabled()){
            DataReport.reportGrayData("show_recommend_switch","个性化推荐按钮展示");
        }
        // The vibrate_settings, open_fire_base and open_parent_check keys default to true when
        // never written, so on a fresh install those switches start checked.
        binding.voiceCb.setChecked(SPUtil.getBoolean("vibrate_settings", true));
        binding.cbRecommend.setChecked(PersonalizedRecHelper.isPersonalizedRecEnabled());
        binding.cbUseFirebase.setChecked(SPUtil.getBoolean("open_fire_base",true));
        binding.cbCheckParent.setChecked((SPUtil.getBoolean("open_parent_check",true)));
        binding.eyeCb.setChecked(BaseSPConstants.INSTANCE.isOpenEyeProtection());
        binding.padSwitchCb.setChecked(PadManager.Companion.getInstance().isPadModeEnabled());

        // In production the right title text is blank spaces, so the tap target exists but shows
        // no label. onTestButtonClick also needs more taps there.
        if (ServerUrlUtil.INSTANCE.isProduction()) {
            getDataBindingView().viewTitle.setRightText("      ");
        } else {
            getDataBindingView().viewTitle.setRightText("测试按钮");
        }
        getDataBindingView().viewTitle.setOnRightTextClick(v -> onTestButtonClick(v));

        getDataBindingView().viewTitle.setBackViewClickListener(v -> onBackClick(v));
    }

    /**
     * Counts taps on the title's right text for the fragment's lifetime. It is never reset, so
     * once the threshold is reached, every later tap repeats the action.
     */
    private int clickCount = 0;
    @SensorsDataInstrumented
    private void onTestButtonClick(View v) {
        int clickMax = ServerUrlUtil.INSTANCE.isProduction() ? 15 : 1;
        clickCount++;
        if (clickCount >= clickMax) {
            TKLog.reportCustomSimple("TestResourceOccurred", null);
            ClassRoomResourceTester tester = new ClassRoomResourceTester();
            tester.showTestDialog(getActivity());
            List<Object> list = null;
            // Reads the router's private mPattens list by reflection to report how many routes are
            // registered. If reading fails, the exception is printed and list stays null, so the
            // size shows 0.
            Field fs = FieldUtils.INSTANCE.getDeclaredField(com.obvalia.router.Route.instance().getClass(), "mPattens", true);
            try {
                list = (List<Object>) FieldUtils.INSTANCE.readField(fs, com.obvalia.router.Route.instance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.deviceInfo.setVisibility(View.VISIBLE);
            binding.deviceInfo.setText("UserId:" + AccountImpl.getCurrentAccount().getUserId() + System.lineSeparator()
                    + "DeviceId:" + AndroidPlatformUtil.getDeviceId(getActivity()) + System.lineSeparator()
                    + "Channel:" + PackageHelper.INSTANCE.getHelper().getChannel()  + System.lineSeparator()
                    + "GitSHA:" + getResources().getString(R.string.git_sha) + System.lineSeparator()
                    + "buildTime:" + getResources().getString(R.string.build_time)  + System.lineSeparator()
                    + "gitBranch:" + getResources().getString(R.string.git_branch)  + System.lineSeparator()
                    + "autoRegisteRouteSize:" + (list != null ? list.size() : 0)  + System.lineSeparator());
            // A long press copies whatever text the info block shows.
            binding.deviceInfo.setOnLongClickListener(this::onCopyInfoLongClick);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false, so the long click is not reported as consumed; the copy happens either way.
     */
    private boolean onCopyInfoLongClick(View v) {
        ClipboardUtil.copyText(getActivity(), binding.deviceInfo.getText());
        return false;
    }

    /**
     * Prefers the fragment transactor's back with code -1 and no data. Without a transactor it
     * falls back to the host activity's back press, and it does nothing if there is no activity.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        if (null != getMFragmentTransactor()) {
            getMFragmentTransactor().transactBack(-1, null);
        } else {
            if (null != getMActivity()) {
                getMActivity().onBackPressed();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Order matters. The account must be set before views read it, and initViewModel assigns
     * binding before bindClickListeners uses it. Observers are registered inside initViewModel
     * before refreshState is called, so the handlers see what refreshState sets. Always returns
     * true.
     */
    @Override
    protected boolean initData() {
        account = AccountHelper.INSTANCE.getAccount();
        initViewModel();
        viewModel.refreshState();
        bindClickListeners();
        return true;
    }

    /**
     * Observes with this fragment as the lifecycle owner, so updates arrive only while it is
     * active. It also sets this fragment as the layout's click listener, which routes the layout's
     * row clicks to onClick.
     */
    public void initViewModel() {
        viewModel = RendaVelViewModel.Companion.create(getActivity().getApplication(),
                getActivity(),
                SettingViewModel.class,
                getActivity()
        );

        binding = getDataBindingView();
        binding.setClickListener(this);

        viewModel.getFreeTalkVideoFlag().observe(this, this::updateStatusLabel);
        viewModel.getAuditPassed().observe(this, this::updateClassRoomVideo);
        viewModel.getHasNewVersion().observe(this, this::updateFeatureEntry);

    }

    /**
     * Only teacher apps show this row. A null value means nothing is known yet and leaves the row
     * as it was. Once a value arrives, the row becomes visible with the opened or closed text.
     */
    private void updateStatusLabel(Boolean isOpen) {
        if (!BaseApp.isTeacherApp()) return;
        if (isOpen == null) {
            return;
        }
        binding.freeTalkVideo.setVisibility(View.VISIBLE);
        if (isOpen) {
            binding.freeTalkVideoTv.setText(getString(R.string.free_talk_video_opened));
        } else {
            binding.freeTalkVideoTv.setText(getString(R.string.free_talk_video_closed));
        }
    }

    /**
     * The row shows only when the audit flag is explicitly true; null or false hides it. Each true
     * emission reloads the switch from class_room_video_default_open, which defaults to true.
     */
    private void updateClassRoomVideo(Boolean isAudited) {
        if (isAudited != null && isAudited) {
            binding.classRoomVideoRl.setVisibility(View.VISIBLE);
            Boolean defaultClose = SPUtil.getBoolean("class_room_video_default_open", true);
            binding.classRoomVideoSwitchCb.setChecked(defaultClose);
        } else {
            binding.classRoomVideoRl.setVisibility(View.GONE);
        }
    }

    /**
     * These rows get direct listeners, and each handler calls the click tracker itself.
     */
    private void bindClickListeners() {
        binding.phoneNumberSettingItem.setOnClickListener(b -> onPhoneNumberClick(b));
        binding.cbRecommend.setOnClickListener(v -> onRecommendSwitchClick(v));
        binding.voiceCb.setOnClickListener(v -> onVibrateClick(v));
        binding.cbCheckParent.setOnClickListener(v->onParentCheckClick(v));
        binding.eyeCb.setOnClickListener(v -> onEyeProtectionClick(v));
        binding.padSwitchCb.setOnClickListener(v -> onPadSwitchClick(v));
        binding.cbUseFirebase.setOnClickListener(v -> onFireBaseClick(v));
        binding.classRoomVideoSwitchCb.setOnClickListener(v -> onClassRoomVideoClick(v));
        binding.refund.setOnClickListener(v -> onCustomerServiceClick(v));
        binding.refundInfo.setOnClickListener(v -> onRefundClick(v));
    }

    /**
     * The badge shows only for an explicit true; null or false hides it.
     */
    private void updateFeatureEntry(Boolean isUpdated) {
        if (isUpdated == null || !isUpdated) {
            binding.paHasNewVersion.setVisibility(View.GONE);
            return;
        }
        binding.paHasNewVersion.setVisibility(View.VISIBLE);
    }

    /**
     * Handles only an OK result (-1) for request code 1000, the code openSetInviter uses to start
     * the set-inviter screen. The returned member_info extra replaces the invitee text and makes
     * the row open that member's card. A missing extra leaves the row unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (-1 == resultCode) {
            if (1000 == requestCode) {
                final MemberInfo inviterInfo = (MemberInfo) result.getSerializableExtra("member_info");
                if (inviterInfo != null) {
                    binding.inviteeTv.setText(inviterInfo.getDisplayName());
                    binding.inviteeTv.setOnClickListener(v -> onInviterClick(inviterInfo, v));
                }
            }
        }
    }

    /**
     * Looks up the profile service by its ARouter path, casts it, and shows the card in the host
     * activity.
     */
    @SensorsDataInstrumented
    private void onInviterClick(MemberInfo inviterInfo, View v) {
        ProfileService profileService  = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
        profileService.showMemberCard(getActivity(), inviterInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives clicks from views wired through binding.setClickListener and dispatches by view id.
     * Only the language and translation-language rows fall back to ARouter when there is no
     * fragment transactor; the other transactor-only rows do nothing without one. Every branch
     * ends in the same click tracking.
     */
    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        int id = v.getId();
        if (R.id.changeLanguageRl == id) {
            if (null != getMFragmentTransactor()) {
                getMFragmentTransactor().transactActivity("/rendavel_settings/change_language", new Param());
            } else {
                ARouter.getInstance().build("/rendavel_settings/change_language").navigation();
            }
        } else if (R.id.serverCertificateRl == id) {
            RouterConstants.INSTANCE.navigate(getActivity(), RendaVelAppUrlSuffix.kServiceCertificate.getUrl(), new Param());
        } else if (R.id.tvGiveGradeInMarket == id) {
            UMAnalyticsHelper.onEvent("Open_Market", "儿童设置打开市场去评论");
            AndroidPlatformUtil.openAppMarket(getActivity());
        } else if (R.id.paCheckForUpdate == id) {
            //检查新版本
            viewModel.checkForUpdate(getActivity());
        } else if (R.id.logout == id) {
            showLogoutDialog();
        } else if (R.id.freeTalkVideo == id) {
            viewModel.openFreeTalkVideo(getActivity());
        } else if (R.id.transLanguage == id) {
            if (null != getMFragmentTransactor()) {
                getMFragmentTransactor().transactActivity("/rendavel_settings/trans/language", new Param());
            } else {
                ARouter.getInstance().build("/rendavel_settings/trans/language").navigation();
            }
        } else if (R.id.businessCooperationTv == id) {
            if (null != getMFragmentTransactor()) {
                getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kBusinessCooperation.getUrl(), new Param());
            }
        } else if (R.id.tvDisclaimer == id) {
            if (null != getMFragmentTransactor()) {
                getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kUserAgreement.getUrl(), new Param());
            }
        } else if (R.id.clearImageRl == id) {
            // Clearing needs a confirmation dialog first; the static callback handles the answer.
            new SimpleAlert.Builder(getActivity())
                    .setMessage(getString(R.string.clear_cache_tip))
                    .setOnActionListener(SettingFragment::onClearCacheConfirmed)
                    .show();
        } else if (R.id.businessLicenseTv == id) {
            if (null != getMFragmentTransactor()) {
                getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kBusinessLicense.getUrl(), new Param());
            }
        } else if (R.id.privacyTv == id) {
            if (BaseApp.isTeacherApp()) {
                if (null != getMFragmentTransactor()) {
                    getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kUserTeacherPrivacyList.getUrl(), new Param());
                }
            } else {
                if (null != getMFragmentTransactor()) {
                    getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kUserPrivacyList.getUrl(), new Param());
                }
            }
        } else if (R.id.cancelAccountRl == id) {
            if (null != getMFragmentTransactor()) {
                getMFragmentTransactor().transactActivity("/rendavel_settings/cancelaccount", new Param());
            }
        } else if (R.id.universal == id) {
            ARouter.getInstance().build("/rendavel_settings/universal").navigation();
        } else if (R.id.notificationSwitchRl == id) {
            // The tracking event fires before navigation, even when there is no transactor and
            // nothing opens.
            UMAnalyticsHelper.trackEvent(getMActivity(), false,
                    2, Util.buildParams("refer_url", "unknown"),
                    "1.2_A608522_page.2_Default_area.2_A608525_ele");

            if (null != getMFragmentTransactor()) {
                getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kNotificationSwith.getUrl(), new Param());
            }
        } else if (R.id.myyMediaPlayerRl == id) {
            if(null != getMFragmentTransactor()){
                getMFragmentTransactor().transactActivity("/rendavel_settings/activity/media/player/select", new Param());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Acts only on the confirm status; any other status leaves data alone. It calls the chat
     * manager's clean with a 60-day argument and then shows a success toast. Being static, it
     * holds no reference to the fragment.
     */
    private static void onClearCacheConfirmed(SimpleAlert.SimpleAlertStatus status) {
        if (SimpleAlert.SimpleAlertStatus.kConfirm == status) {
            ChatManager.getInstance().cleanMessagesBeforeDays(60);
            RendavelToastUtils.INSTANCE.showLongToastRes(R.string.clear_cache_success);
        }
    }


    /**
     * Returns true for a matching device or UI style 2, unless this is the lite app. Every other
     * case falls to the gray flag show_recommend_switch, which defaults to false. For example, a
     * lite app on a matching device still needs the gray flag.
     */
    private boolean isRecommendEnabled() {
        if ((PersonalizedRecHelper.isHuaweiDevice() || UIStyleController.INSTANCE.isStyle2()) && !BaseApp.isLiteApp()) {
            return true;
        } else {
            return FunctionGray.isEnabled("show_recommend_switch", false);
        }
    }

    /**
     * Uses an empty title and the logout tip as the message; the user's answer goes to
     * onLogoutResult.
     */
    private void showLogoutDialog() {
        SDAlertDlg.showDlg(
                "",
                getString(R.string.logout_tip),
                getActivity(),
                this::onLogoutResult);
    }

    /**
     * Only a confirm logs the event and asks the view model to log out; a cancel does nothing.
     */
    private void onLogoutResult(boolean confirm) {
        if (confirm) {
            TKLog.reportCustomSimple("logout", new Param());
            viewModel.logout();
        }
    }

    /**
     * Reads the state from BaseSPConstants, not the checkbox, because a click has already toggled
     * the checkbox by the time this runs. It writes the opposite state, sets the checkbox to
     * match, and shows or dismisses the eye protection dialog.
     */
    @SensorsDataInstrumented
    private void onEyeProtectionClick(View view) {
        if (BaseSPConstants.INSTANCE.isOpenEyeProtection()) {

            BaseSPConstants.INSTANCE.setOpenEyeProtection(false);
            EyeProtectionDlg.Companion.dismiss(getActivity());
            binding.eyeCb.setChecked(false);
        } else {

            BaseSPConstants.INSTANCE.setOpenEyeProtection(true);
            binding.eyeCb.setChecked(true);
            EyeProtectionDlg.Companion.show(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does not change the mode directly. It asks for confirmation and leaves the decision to
     * onPadModeConfirm.
     */
    @SensorsDataInstrumented
    private void onPadSwitchClick(View view) {
        new SimpleAlert.Builder(getActivity()).setMessage(getString(R.string.pad_switch_tip)).setCancelText(getString(getContext(), R.string.pad_switch_cancel)).setConfirmText(getString(getContext(), R.string.pad_switch_confirm)).setOnActionListener(status -> {
            onPadModeConfirm(status);
        }).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * On confirm, flips pad mode and then restarts into the class named by getRegisterRoute. If
     * that class cannot be found, the exception is printed and the mode stays flipped without a
     * restart. On any other status, the checkbox is reset from PadManager, undoing the toggle the
     * click made.
     */
    private void onPadModeConfirm(SimpleAlert.SimpleAlertStatus status) {
        if (status == SimpleAlert.SimpleAlertStatus.kConfirm) {
            if (PadManager.Companion.getInstance().isPadModeEnabled()) {
                binding.padSwitchCb.setChecked(false);
                PadManager.Companion.getInstance().disablePadMode();
            } else {
                binding.padSwitchCb.setChecked(true);
                PadManager.Companion.getInstance().enablePadMode();
            }
            try {
                Class mainActivity = Class.forName(BaseAppHelper.INSTANCE.getRegisterRoute());
                // The restart is posted 1000 ms later on a Handler bound to the current thread's
                // looper. restartActivity then adds its own 500 ms delay.
                new Handler().postDelayed(() -> restartActivity(mainActivity), 1000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.padSwitchCb.setChecked(PadManager.Companion.getInstance().isPadModeEnabled());
        }

    }

    /**
     * Flips the open_fire_base preference (default true) and mirrors it on the checkbox. The
     * stored value, not the checkbox, decides the new state.
     */
    @SensorsDataInstrumented
    private void onFireBaseClick(View view) {
        if (SPUtil.getBoolean("open_fire_base", true)) {
            SPUtil.putBoolean("open_fire_base", false);
            binding.cbUseFirebase.setChecked(false);
        } else {
            SPUtil.putBoolean("open_fire_base", true);
            binding.cbUseFirebase.setChecked(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Flips class_room_video_default_open, the same key updateClassRoomVideo loads, and mirrors it
     * on the checkbox.
     */
    @SensorsDataInstrumented
    private void onClassRoomVideoClick(View view) {
        if (SPUtil.getBoolean("class_room_video_default_open", true)) {
            SPUtil.putBoolean("class_room_video_default_open", false);
            binding.classRoomVideoSwitchCb.setChecked(false);
        } else {
            SPUtil.putBoolean("class_room_video_default_open", true);
            binding.classRoomVideoSwitchCb.setChecked(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Refreshes values that can change while another screen is on top: the language name (empty
     * when none is current), the update check, the classroom resource test result and the phone
     * text.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Language.getCurrent() != null) {
            binding.languageName.setText(Language.getCurrent().getName());
        } else {
            binding.languageName.setText("");
        }
        viewModel.startUpdateCheck();
        ClassRoomResourceTester.checkTestResult(getActivity());
        updatePhoneText();
    }

    /**
     * A null or empty phone shows the unbound text and color. Otherwise the number is masked by
     * PhoneNumberUtil and shown in the bound color. It reads the account object fetched in
     * initData.
     */
    private void updatePhoneText() {
        if (TextUtils.isEmpty(account.getPhone())) {
            binding.phoneTv.setText(getString(R.string.phone_not_bound));
            binding.phoneTv.setTextColor(getResources().getColor(R.color.phone_unbound_text));
        } else {
            binding.phoneTv.setText(PhoneNumberUtil.Companion.maskPhone(account.getPhone()));
            binding.phoneTv.setTextColor(getResources().getColor(R.color.phone_bound_text));
        }
    }

    /**
     * Picks one of four routes. With no phone, teacher or assistant apps go to the teacher phone
     * screen, and others go to the junior one with success_to_main false. With a phone, each goes
     * to its own vcode screen.
     */
    @SensorsDataInstrumented
    private void onPhoneNumberClick(View view) {
        if (TextUtils.isEmpty(account.getPhone())) {
           if(BaseApp.isTeacherApp() ||  BaseApp.isAssistantApp()) {
               ARouter.getInstance().build("/teacher_setting/setting/phonenumber").navigation();
           } else {
               ARouter.getInstance().build("/junior_setting/phonenumber").withBoolean("success_to_main",false).navigation();
           }
        } else {
            if(BaseApp.isTeacherApp() || BaseApp.isAssistantApp()) {
                ARouter.getInstance().build("/teacher_setting/phonenumber/vcode").navigation();
            } else {
                ARouter.getInstance().build("/junior_setting/phonenumber/vcode").navigation();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the helper's state, flips it, and reports under the same gray key as the show event.
     * The report comes before disabling and after enabling, and the checkbox is set last to match.
     */
    @SensorsDataInstrumented
    private void onRecommendSwitchClick(View v) {
        if (PersonalizedRecHelper.isPersonalizedRecEnabled()) {
            DataReport.reportGrayData("show_recommend_switch","关闭个性化推荐");
            PersonalizedRecHelper.setPersonalizedRecEnabled(false);
            binding.cbRecommend.setChecked(false);
        } else {
            PersonalizedRecHelper.setPersonalizedRecEnabled(true);
            DataReport.reportGrayData("show_recommend_switch","打开个性化推荐");
            binding.cbRecommend.setChecked(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Flips vibrate_settings (default true) and mirrors it on the checkbox, the same key initViews
     * loads.
     */
    @SensorsDataInstrumented
    private void onVibrateClick(View v) {
        if (SPUtil.getBoolean("vibrate_settings", true)) {
            SPUtil.putBoolean("vibrate_settings", false);
            binding.voiceCb.setChecked(false);
        } else {
            SPUtil.putBoolean("vibrate_settings", true);
            binding.voiceCb.setChecked(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Does not flip the setting itself; the parent check dialog passes its result to
     * updateParentCheckState.
     */
    @SensorsDataInstrumented
    private void onParentCheckClick(View v) {
        new ParentCheckDlg().show(getActivity(), false, this::updateParentCheckState);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * State 0 flips open_parent_check and the checkbox. Any other value re-reads the stored value,
     * undoing the checkbox's own toggle from the click.
     */
    private void updateParentCheckState(int checkState) {
        if (checkState == 0) {//切换开关状态
            if (SPUtil.getBoolean("open_parent_check", true)) {
                SPUtil.putBoolean("open_parent_check", false);
                binding.cbCheckParent.setChecked(false);
            } else {
                SPUtil.putBoolean("open_parent_check", true);
                binding.cbCheckParent.setChecked(true);
            }
        } else {//不改变检测开关状态
            binding.cbCheckParent.setChecked((SPUtil.getBoolean("open_parent_check", true)));
        }
    }

    /**
     * Restarts into the given class with a 500 ms delay, on top of the 1000 ms posting delay in
     * onPadModeConfirm.
     */
    private void restartActivity(Class mainActivity) {
        AndroidPlatformUtil.restartApp(getActivity(), mainActivity, 500L);
    }

    /**
     * Wired to the refundInfo row. It tracks the click, then opens the refund charge page through
     * the transactor, or as an http url when there is none.
     */
    @SensorsDataInstrumented
    private void onRefundClick(View v) {

        UMAnalyticsHelper.trackEvent(getMActivity(), false,
                2, Util.buildParams("refer_url", "unknown"),
                "1.2_A608522_page.2_Default_area.2_A608523_ele");

        if (null != getMFragmentTransactor()) {
            getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kRefundCharge.getUrl(), new Param());
        } else {
            RouterConstants.INSTANCE.openHttpUrl(getMActivity(), RendaVelAppUrlSuffix.kRefundCharge.getUrl(), new Param());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Returns the same title bar that initViews configures, read from the base fragment's
     * dataBindingView field.
     */
    @Override
    @Nullable
    public View getNavBar() {
        return dataBindingView.viewTitle;
    }

    /**
     * Only wraps the special edition check used for the analyzing row.
     */
    private boolean hasAppInstanceFlag() {
        return AppInstanceHelper.getInstance().isSpecialEdition();
    }

    /**
     * Wired to the refund row. It tracks the click, then routes to the dial screen with a phone
     * number and a display name as parameters.
     */
    @SensorsDataInstrumented
    private void onCustomerServiceClick(View v) {

        UMAnalyticsHelper.trackEvent(getMActivity(), false,
                2, Util.buildParams("refer_url", "unknown"),
                "1.2_A608522_page.2_Default_area.2_A608526_ele");

        Param param = new Param();
        param.put("phone", "4000000000");
        param.put("name", "客服");
        RouterConstants.INSTANCE.navigate(getMActivity(), "/media/dial/phone", param);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes this fragment to the inviter lookup; the listener's callbacks fill the invitee row.
     */
    @Override
    protected void loadData() {
        InviterOperation.getInviter(this, new InviterOperation.OnGetInviterListener() {
            @Override
            public void onGetInviterSuccess(MemberInfo inviterInfo) {
                // With no inviter, teacher apps get a set-inviter prompt that opens
                // SetInviterActivity with request code 1000, handled in onActivityResult. Other
                // apps get a plain label with no click listener and no compound drawables.
                if (inviterInfo == null) {
                    if (BaseApp.isTeacherApp()) {
                        binding.inviteeTv.setText(getString(R.string.set_inviter));
                        binding.inviteeTv.setOnClickListener(this::openSetInviter);
                    } else {
                        binding.inviteeTv.setText(getString(R.string.no_inviter));
                        binding.inviteeTv.setOnClickListener(null);
                        binding.inviteeTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                } else {
                    binding.inviteeTv.setText(inviterInfo.getDisplayName());
                    binding.inviteeTv.setOnClickListener(v -> navigateToInviter(inviterInfo, v));
                }
            }

            // The trustor label is not used by this screen.
            @Override
            public void onGetTrustorLabel(String trustorLable) {

            }

            @SensorsDataInstrumented
            private void openSetInviter(View v) {
                SetInviterActivity.open(getActivity(), 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // Does the same lookup and member card display as onInviterClick, for an inviter found
            // by loadData.
            @SensorsDataInstrumented
            private void navigateToInviter(MemberInfo inviterInfo, View v) {
                ProfileService profileService  = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
                profileService.showMemberCard(getActivity(), inviterInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
