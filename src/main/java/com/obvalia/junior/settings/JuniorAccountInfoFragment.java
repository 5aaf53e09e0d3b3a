/*
 * Shows and edits the signed-in junior user's profile: avatar, nickname, English name, birthday,
 * phone, gender, text and voice intros, plus a toggle and a few extra rows. It reads from the
 * shared account and the CustomerAccountProfile singleton, and repaints on every resume and when
 * the profile notifies it. Row taps are routed by path to separate edit screens. Editors started
 * with request codes 1003, 1004 and 1006 answer in onActivityResult, gender changes answer in
 * onResult, and avatar uploads run through AvatarSetUtil and answer in onUploadResult. The profile
 * listener added in initViews is removed in onDestroy.
 */
package com.obvalia.junior.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.Account;
import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.arse.InterStudentHelper;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.baselogic.utils.AvatarSetUtil;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.image.MemberInfo;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsFragmentAccountInfoBinding;
import com.obvalia.junior.settings.operation.AccountOperation;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.util.PhoneNumberUtil;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.profile.account.CustomerAccountProfile;
import com.obvalia.talk.profile.account.IAccountProfile;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.TimeUtil;
import com.obvalia.utils.autosize.RendaVelAdapt;

import org.jetbrains.annotations.Nullable;

@Route(path = "/junior_setting/junior/account/info/fragment", name = "少儿个人信息页面")
public class JuniorAccountInfoFragment extends BaseFragment<JuniorSettingsFragmentAccountInfoBinding> implements IAccountProfile.OnProfileUpdateListener, View.OnClickListener, AvatarSetUtil.AvatarSetListener, AccountTaskCallbackBase, RendaVelAdapt {

    /**
     * Shared profile singleton. A null instance makes initData return false, and both the listener
     * registration and its removal check it first.
     */
    private CustomerAccountProfile accountProfile;
    private Account account;
    private AvatarSetUtil avatarSetUtil;
    /**
     * Starts as true and is replaced on each resume by the isPass flag from the account status
     * query. While it is false, the nickname shows a not-editable placeholder.
     */
    private boolean canModify = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_fragment_account_info;
    }

    @Override
    protected boolean initData() {
        account = AccountHelper.INSTANCE.getAccount();
        accountProfile = CustomerAccountProfile.getInstance();
        return accountProfile != null;
    }

    @Override
    protected void initViews() {

        // The helper handles taps on the avatar image itself and reports back through onPickStart
        // and onUploadResult.
        avatarSetUtil = new AvatarSetUtil(getActivity(), this);
        avatarSetUtil.bindClickView(dataBindingView.imgAvatar);

        // Both of these read from accountProfile. onProfileUpdated calls them again, so later
        // profile changes repaint the same views.
        updateExpireTime();
        updateNameView();
        bindClickListeners();

        // The student section is hidden if any one of three conditions holds: an international
        // student, the special channel build, or restricted mode.
        if (InterStudentHelper.INSTANCE.isInterStudent() || isSpecialApp() || AppInstanceHelper.getInstance().isRestrictedMode()) {
            dataBindingView.studentExtraSection.setVisibility(View.GONE);
        } else {
            dataBindingView.studentExtraSection.setVisibility(View.VISIBLE);
        }

        // The international-student check alone also hides this row and its divider, separately
        // from the section above.
        dataBindingView.interHiddenRow.setVisibility(InterStudentHelper.INSTANCE.isInterStudent() ? View.GONE : View.VISIBLE);
        dataBindingView.interHiddenDivider.setVisibility(InterStudentHelper.INSTANCE.isInterStudent() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1006 refreshes the shared profile instead of repainting directly, while 1003 and
        // 1004 repaint from the account. For these three codes, any result other than RESULT_OK is
        // ignored.
        if (1006 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                CustomerAccountProfile.getInstance().refresh();
            }
        } else if (1003 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                updateNickname();
            }
        } else if (1004 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                updateIntroText();
            }
        } else if (avatarSetUtil == null || avatarSetUtil.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);
        int id = view.getId();
        // Each branch matches the id of the tapped view. An id not listed here reaches only the
        // two tracking calls.
        if (R.id.member_detail_row == id) {
            ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
            if (service != null) {
                service.showMemberDetail(getMActivity(), new MemberInfo(CustomerAccountProfile.getInstance()),true);
            }

        } else if (R.id.english_name_row == id) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A512440_ele");
            // Uses request code 1006, which onActivityResult watches for. The current English name
            // goes along under keyName.
            ARouter.getInstance().build("/junior_setting/english/name")
                    .withString("keyName", account.getEnName())
                    .navigation(getActivity(), 1006);
        } else if (R.id.birthday_row == id) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A514348_ele");
            ModifyBirthdayUtil.show(getActivity());
        } else if (id == R.id.nickname_row) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A512439_ele");
            // Uses request code 1003, so a successful edit repaints the nickname on return. The
            // current name goes along under keyName.
            ARouter.getInstance().build("/junior_setting/nick/name")
                    .withString("keyName", account.getName())
                    .navigation(getActivity(), 1003);
        } else if (id == R.id.phone_row) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A514349_ele");
            // With no phone bound, the tap opens the binding route with success_to_main set to
            // false. With a phone bound, it opens the verification-code route instead.
            if (TextUtils.isEmpty(account.getPhone())) {
                ARouter.getInstance().build("/junior_setting/phonenumber")
                        .withBoolean("success_to_main", false)
                        .navigation();
            } else {
                ARouter.getInstance().build("/junior_setting/phonenumber/vcode")
                        .navigation();
            }
        } else if (id == R.id.password_row) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A608471_ele");
            ARouter.getInstance().build("/junior_setting/password")
                    .navigation();
        } else if (id == R.id.text_intro_row) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A608481_ele");
            // Uses request code 1004, so a successful edit repaints the intro text on return.
            ARouter.getInstance().build("/junior_setting/text/intro")
                    .navigation(getActivity(), 1004);
        } else if (id == R.id.voice_intro_row) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A608473_ele");
            ARouter.getInstance().build("/junior_setting/audio/record")
                    .navigation();
        } else if (id == R.id.gender_male) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A514347_ele");
            // The HUD shown here is dismissed in onResult, which modifyGender calls back through
            // this listener. Gender code 1 is male and 2 is female.
            XCProgressHUD.show(getActivity());
            AccountHelper.INSTANCE.getAccount().getAccountTask().modifyGender(1, this);
        } else if (id == R.id.gender_female) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A514347_ele");
            XCProgressHUD.show(getActivity());
            AccountHelper.INSTANCE.getAccount().getAccountTask().modifyGender(2, this);
        } else if (id == R.id.student_identity_row) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 2, Util.buildParams(),
                    "1.2_A512436_page.2_Default_area.2_A608472_ele");
            // Without a fragment transactor, this tap does nothing except tracking.
            if (getMFragmentTransactor() != null) {
                getMFragmentTransactor().transactActivity(
                        RendaVelAppUrlSuffix.kStudentIdentity.getUrl(), new Param());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in bindClickListeners, so the singleton stops calling back
        // into this fragment after it is destroyed.
        if (accountProfile != null) {
            accountProfile.removeProfileUpdateListener(this);
        }
    }

    @Nullable
    @Override
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repainting on each resume is the only refresh path for screens started without a request
        // code, such as phone, password and voice intro.
        refreshViews();

        // Both queries answer through callbacks. Only isPass from the status result is used: it
        // becomes canModify, and then the nickname is repainted.
        AccountOperation.queryAccountStatus(getActivity(), (isAuthing, isPass, canModify, canManageMember, canAccessHazyMode) -> {
            JuniorAccountInfoFragment.this.onAccountOperation(isAuthing, isPass, canModify, canManageMember, canAccessHazyMode);
        });

        AccountOperation.queryToggleStatus(getActivity(), isOn -> {
            updateToggleButton(isOn);
        });
    }

    /**
     * Holds the start timestamp between onStart and onStop, and is then overwritten with the
     * elapsed time.
     */
    private long startTime;

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Example: a start at 10,000 ms and a stop at 13,500 ms give 3,500, which is sent as
        // client_ts. The next onStart resets the field to a fresh timestamp.
        startTime = System.currentTimeMillis() - startTime;
        UMAnalyticsHelper.trackEvent(getActivity(), false, 1, Util.buildParams("refer_url", "unknown", "client_ts", startTime), "1.2_A512436_page.2_Default_area.2_A512437_ele");
    }

    /**
     * Repaints only the profile-backed birthday and English name. Account-backed views wait for
     * the next resume or editor result.
     */
    @Override
    public void onProfileUpdated() {
        updateExpireTime();
        updateNameView();
    }

    @Override
    public void onPickStart() {

    }

    @Override
    public void onUploadResult(boolean success, @Nullable String stringResult) {
        // On failure, the returned message is shown as a toast and the avatar view stays as it
        // was.
        if (!success) {
            RendavelToastUtils.INSTANCE.showShortToast(stringResult);
            return;
        }

        if (avatarSetUtil == null) {
            return;
        }

        // On success, the locally clipped bitmap is shown cropped to a circle, without reloading
        // the avatar from the account.
        Bitmap bitmap = avatarSetUtil.getClippedBitmap();
        if (bitmap != null) {
            dataBindingView.imgAvatar.setImageBitmap(cn.cydevex.util.image.Util.getCircleBitmap(bitmap, true));
        }
    }

    /**
     * Everything here reads from the account object fetched in initData, not from accountProfile.
     */
    protected void refreshViews() {
        ImageLoaderImpl.getInstance().displayCircleImage(account.getAvatar(), dataBindingView.imgAvatar,
                R.drawable.junior_default_avatar);
        updateNickname();
        refreshPhone();
        updateIntroText();
        updateBackgrounds();
        // An empty audio brief hides the player. Otherwise the player is bound to the stored audio
        // and its duration.
        if (TextUtils.isEmpty(account.getAudioBrief())) {
            dataBindingView.voicePlayView.setVisibility(View.GONE);
        } else {
            dataBindingView.voicePlayView.setVisibility(View.VISIBLE);
            dataBindingView.voicePlayView.bindData(account.getAudioBrief(), account.getAudioDuration());
        }
    }

    private void updateBackgrounds() {
        // Both views are reset first. That way one is highlighted for gender 1 or 2, and neither
        // is highlighted for any other value.
        dataBindingView.genderMaleView.setBackgroundResource(R.drawable.junior_gender_unselected_bg);
        dataBindingView.genderFemaleView.setBackgroundResource(R.drawable.junior_gender_unselected_bg);
        switch (account.getGender()) {
            case 1:
                dataBindingView.genderMaleView.setBackgroundResource(R.drawable.junior_gender_selected_bg);
                break;
            case 2:
                dataBindingView.genderFemaleView.setBackgroundResource(R.drawable.junior_gender_selected_bg);

                break;
        }
    }

    private void updateIntroText() {
        dataBindingView.tvIntro.setText(account.getDisplayName());
    }

    private void updateNickname() {
        // Depends on canModify, which stays true until the status query in onResume reports
        // otherwise.
        if (!canModify) {
            dataBindingView.tvNickname.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_hint));
            dataBindingView.tvNickname.setText(R.string.junior_nickname_not_editable);
        } else {
            dataBindingView.tvNickname.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_primary));
            dataBindingView.tvNickname.setText(account.getName());
        }

    }

    private void updateExpireTime() {
        // A birthday of 0 counts as unset. The stored value is multiplied by 1000 before
        // formatting, so 1,500,000,000 becomes 1,500,000,000,000.
        if (accountProfile != null && accountProfile.getBirthday() != 0) {
            dataBindingView.tvBirthday.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_primary));
            dataBindingView.tvBirthday.setText(TimeUtil.formatDate(accountProfile.getBirthday() * 1000, "-"));
        } else {
            dataBindingView.tvBirthday.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_hint));
            dataBindingView.tvBirthday.setText(R.string.junior_birthday_not_set);
        }
    }

    private void updateNameView() {
        // An empty English name shows the not-set placeholder in the hint colour.
        if (TextUtils.isEmpty(accountProfile.getEnglishName())) {
            dataBindingView.tvEnglishName.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_hint));
            dataBindingView.tvEnglishName.setText(R.string.junior_english_name_not_set);
        } else {
            dataBindingView.tvEnglishName.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_primary));
            dataBindingView.tvEnglishName.setText(accountProfile.getEnglishName());
        }
    }

    private void refreshPhone() {
        // The extra row, its divider and its space are shown only while a phone number is bound.
        // Otherwise they are hidden and the not-bound text is shown.
        if (TextUtils.isEmpty(account.getPhone())) {
            dataBindingView.tvPhone.setText(getString(R.string.junior_phone_not_bound));
            dataBindingView.tvPhone.setTextColor(getResources().getColor(R.color.junior_text_accent));
            hideExtraViews();
        } else {
            // The bound number goes through maskPhone before display.
            dataBindingView.tvPhone.setText(PhoneNumberUtil.Companion.maskPhone(account.getPhone()));
            dataBindingView.tvPhone.setTextColor(getResources().getColor(R.color.junior_text_primary));
            showExtraViews();
        }
    }

    private void showExtraViews() {
        dataBindingView.extraRow.setVisibility(View.VISIBLE);
        dataBindingView.extraDivider.setVisibility(View.VISIBLE);
        dataBindingView.extraSpace.setVisibility(View.VISIBLE);
    }

    private void hideExtraViews() {
        dataBindingView.extraRow.setVisibility(View.GONE);
        dataBindingView.extraDivider.setVisibility(View.GONE);
        dataBindingView.extraSpace.setVisibility(View.GONE);
    }

    @Override
    public void onResult(boolean success, String stringResult) {
        XCProgressHUD.dismiss(getActivity());
        if (success) {
            updateBackgrounds();
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.junior_save_success);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(stringResult);
        }
    }

    private boolean isSpecialApp() {
        // The special channel and the special build must both hold.
        return AppInstanceHelper.getInstance().isSpecialChannel() && BaseApp.isSpecialBuild();
    }

    private void onAccountOperation(boolean isAuthing, boolean isPass, boolean canModify, boolean canManageMember, boolean canAccessHazyMode) {
        this.canModify = isPass;
        updateNickname();
    }

    private void updateToggleButton(boolean isNormal) {
        // On shows the on text aligned to the end in the primary colour. Off aligns to the start
        // in the hint colour.
        if (isNormal) {
            dataBindingView.tvSwitch.setText(R.string.junior_switch_on);
            dataBindingView.tvSwitch.setGravity(Gravity.END);
            dataBindingView.tvSwitch.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_primary));
        } else {
            dataBindingView.tvSwitch.setGravity(Gravity.START);
            dataBindingView.tvSwitch.setText(R.string.junior_switch_off);
            dataBindingView.tvSwitch.setTextColor(ResourcesUtils.getColor(getActivity(), R.color.junior_text_hint));
        }
    }

    /**
     * Every view here gets this fragment as its click listener, but onClick acts only on the ids
     * it checks.
     */
    private void bindClickListeners() {
        dataBindingView.tvNickname.setOnClickListener(this);
        dataBindingView.tvEnglishName.setOnClickListener(this);
        dataBindingView.tvBirthday.setOnClickListener(this);
        dataBindingView.tvPhone.setOnClickListener(this);
        dataBindingView.tvSwitch.setOnClickListener(this);
        dataBindingView.genderFemaleView.setOnClickListener(this);
        dataBindingView.genderMaleView.setOnClickListener(this);
        dataBindingView.extraRow.setOnClickListener(this);
        dataBindingView.textIntroRow.setOnClickListener(this);
        dataBindingView.voiceIntroRow.setOnClickListener(this);
        dataBindingView.identityRow.setOnClickListener(this);
        dataBindingView.navBar.setBackViewClickListener(view -> onBackClicked(view));
        // Paired with the removal in onDestroy.
        if (accountProfile != null) {
            accountProfile.addProfileUpdateListener(this);
        }
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        // Goes back through the fragment transactor if there is one, otherwise through the host
        // activity's back press. If there is neither, nothing happens apart from the tracking
        // call.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(-1,
                    null);
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
