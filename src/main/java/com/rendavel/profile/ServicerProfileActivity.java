/*
 * Shows a teacher's profile page: it takes the ServicerProfile passed in the launching intent,
 * draws the header from it, then fetches the full profile and badge list from the server and
 * pushes the results into the header and into one or two pager tabs (a detail fragment and,
 * outside the junior app, a course fragment). The same ServicerProfile object is shared by the
 * header, both fragments, the share and report flows and every later edit (follow count, favourite
 * relation, black flag, remark), so server replies and activity results change it in place before
 * the views are refreshed. initData must run first, because it sets servicerProfile and sizes the
 * titles and fragments arrays that getViews and initViews read. Follow state lives in
 * FollowManager; the activity listens to it from onCreate to onDestroy. Call state comes from the
 * call manager service, both when the page is drawn and on session update events.
 */
package com.rendavel.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.ViewPagerFixed;
import cn.cydevex.ui.widget.XCActionSheet;
import cn.cydevex.ui.widget.XCEditSheet;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.util.image.Util;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessageType;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.profile.blacklist.SetBlackActivity;
import com.rendavel.profile.dialog.ServicerStatusDialog;
import com.rendavel.profile.operation.BadgeOperation;
import com.rendavel.profile.operation.BlackListOperation;
import com.rendavel.profile.operation.TeacherLevelOperation;
import com.rendavel.profile.photo.ServicerPhotoActivity;
import com.rendavel.profile.remark.RemarkUserActivity;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.FragmentSelector;
import com.obvalia.baselogic.appointment.OtherScheduleTableOption;
import com.obvalia.baselogic.arse.IpRegionInfo;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.CallEventType;
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix;
import com.obvalia.baselogic.country.model.Country;
import com.obvalia.baselogic.country.model.CountryDataManager;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.baselogic.widgets.StatusView;
import com.obvalia.course.ServicerProfileCourseFragment;
import com.obvalia.course.base.CoursePurchase;
import com.obvalia.course.detail.single.BaseCallActivity;
import com.obvalia.course.trade.CourseTrade;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.badge.Badge;
import com.obvalia.talk.baseservice.course.Channel;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.AdvertiseService;
import com.obvalia.talk.baseservice.service.CallManagerService;
import com.obvalia.talk.baseservice.service.FloatingViewConfig;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.ImmersionUtil;
import com.obvalia.talk.baseui.widgets.ViewPagerIndicator;
import com.obvalia.talk.profile.account.Privilege;
import com.obvalia.talk.profile.follow.FollowManager;
import com.obvalia.talk.profile.profile.PriceType;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.talk.profile.profile.ServicerStatus;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.Event;
import com.obvalia.utils.FormatUtils;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.SPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

@Route(group = "profile", name = "老师详情页：示例英语版", path = "/profile/activity/teacher")
public class ServicerProfileActivity extends BaseCallActivity implements View.OnClickListener,
    FollowManager.OnFollowChangedListener {

  /**
   * Set from the intent extra in initData, then filled in by onProfileLoaded and changed by the
   * follow, favourite, blacklist and remark flows.
   */
  private ServicerProfile servicerProfile;
  private ImageView avatar;
  private StatusView statusView;
  private TextView followButton;
  private ImageView colorBarImage;
  private TextView chatButton;
  private TextView relationText;
  private TextView signatureText;
  private TextView nameText;
  private TextView countryText;

  private TextView regionText;

  private TextView responseRateText;
  private TextView responseRateLabel;

  private TextView fansCountText;
  private View callButton;
  private TextView callStatusText;
  private TextView courseButton;
  private View callStatusContainer;
  private TextView verifiedText;
  private ViewModuleShare shareModule;
  /**
   * Suffixed with the current user id in initData, so the status dialog is shown once per account
   * rather than once per device.
   */
  private String promptKey = "has_shown_prompt";
  private TextView colorBarText;
  /**
   * Last "colorbar" value from the profile response. updateCallStatusView and onClick read it
   * together with the promotion text to detect the promotion case.
   */
  private String colorBar = "";
  private TextView titleText;
  private ImageView levelIcon;
  /**
   * Read from the "as_junior" intent extra; when set, the page uses the junior layout rules even
   * outside the junior app.
   */
  private boolean asJunior;

  private FragmentPagerAdapter pagerAdapter;
  private ViewPagerFixed viewPager;
  private ViewPagerIndicator indicator;

  /**
   * Tab titles; the array length is the page count the pager adapter reports. initData replaces it
   * with a one-element array in the junior app.
   */
  private String[] titles = new String[2];
  /**
   * Parallel to titles: index 0 holds the detail fragment and index 1 the course fragment, both
   * created in getViews.
   */
  private Fragment[] fragments = new Fragment[titles.length];

  /**
   * Starts empty and is replaced by onBadgesLoaded. It is handed to the detail fragment at
   * creation and to the badge list page when the colour bar image is tapped.
   */
  private ArrayList<Badge> badges = new ArrayList<>();

  /**
   * Redraws the whole header from servicerProfile. It is called once from initViews with the
   * intent data and again from onProfileLoaded after the server data has been parsed.
   */
  private void updateProfileViews() {
    // In the regular app the stats text is shown. In the junior cases the positive rate is scaled
    // by 10 and printed with one decimal, e.g. 9.53 gives "95.3%".
    if (!BaseApp.isJuniorApp() && !asJunior) {
      responseRateText.setText(servicerProfile.statsText());
      responseRateLabel.setText(getString(R.string.S));
    } else {
      responseRateText.setText(String.format(Locale.getDefault(), "%.1f%%",
          servicerProfile.positiveRate() * 1000 / 100.0f));
      responseRateLabel.setText(getString(R.string.G));
    }

    // The relation line uses a fixed string on the user's own profile and a formatted one with the
    // relation name for anyone else.
    if (servicerProfile.id() == AccountImpl.getCurrentAccount().getUserId()) {
      relationText.setText(getString(R.string.b));
    } else {
      relationText.setText(getString(R.string.a, servicerProfile.relationName()));
    }
    ImageLoaderImpl.getInstance().displayCircleImage(servicerProfile.avatarUrl(), avatar, R.mipmap.a);
    statusView.setData(servicerProfile.getServicerStatus());
    nameText.setText(servicerProfile.displayName());
    // The country line stays hidden unless the country code resolves to a known Country, so an
    // unknown code shows nothing rather than an empty label.
    countryText.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(servicerProfile.countryCode())) {
      Country country = CountryDataManager.getInstance().getCountry(servicerProfile.countryCode());
      if (country != null) {
        countryText.setVisibility(View.VISIBLE);
        Drawable drawable = ResourcesUtils.getDrawable(this, R.drawable.F);
        countryText.setCompoundDrawablesWithIntrinsicBounds(drawable,
            null, null, null);
        countryText.setText(country.country());
      }
    }

    signatureText.setText(servicerProfile.signature());
    fansCountText.setText(String.format(Locale.getDefault(), "%d",
        servicerProfile.getFollowers()));
    if (servicerProfile.isVerified()) {
      verifiedText.setVisibility(View.VISIBLE);
    } else {
      verifiedText.setVisibility(View.GONE);
    }
    updateFollowButton();
    // The label name is shown only for a profile whose privilege is kAuditThrough; any other
    // privilege gets a fixed title string.
    if (servicerProfile.getPrivilege() != Privilege.kAuditThrough) {
      titleText.setText(getString(R.string.d0));
    } else {
      titleText.setText(servicerProfile.getLabelName());
    }

    updateRegion();

    ImageView background = findViewById(R.id.A);
    Drawable drawable = Util.getDrawable(this, R.drawable.r);
    background.setImageDrawable(drawable);
  }

  /**
   * Returns true only for the current user viewing their own profile in the teacher app while the
   * profile is not yet kAuditThrough. In that case the nav bar "more" icon is not set and its
   * click is ignored.
   */
  private boolean isSelfEditable() {

    if (servicerProfile.getPrivilege() == Privilege.kAuditThrough) {
      return false;
    }

    if (!BaseApp.isTeacherApp()) {
      return false;
    }

    if (AccountImpl.getCurrentAccount().getUserId() == servicerProfile.id()) {
      return true;
    }

    return false;
  }

  /**
   * Callback of the badge request. The result code is not checked; the list is stored and, if the
   * detail fragment exists, handed to it.
   */
  private void onBadgesLoaded(int result, ArrayList<Badge> badges) {
    // The request is asynchronous, so the activity may already be gone when the reply arrives.
    if (isDestroy()) {
      return;
    }

    this.badges = badges;
    if (fragments.length > 0 && fragments[0] != null && fragments[0] instanceof ServicerProfileDetailFragment) {
      ((ServicerProfileDetailFragment) fragments[0]).setBadges(badges);
    }
  }

  /**
   * Started from onCreate, in parallel with requestProfile; it uses only the id already present in
   * the intent profile.
   */
  private void loadBadges() {
    BadgeOperation.getBadges(this, servicerProfile.id(), (result, badges) -> ServicerProfileActivity.this.onBadgesLoaded(result, badges));
  }

  @Override
  public void onEventMainThread(@NonNull Event event) {
    super.onEventMainThread(event);
    // On a call session update the call label is refreshed. If no call remains, the status view is
    // forced to online, undoing the busy state that updateCallStatusView sets during a call.
    if (CallEventType.kSessionUpdate == event.getType()) {
      updateCallStatusView();
      CallManagerService service = (CallManagerService) ARouter.getInstance()
          .build("/freetalk/service/call/manager").navigation();
      if (service != null && service.getCurrentCall() == null) {
        statusView.setData(ServicerStatus.kOnline);
      }
    }
  }

  /**
   * Callback of the 200x200 avatar load started from the action sheet. Nothing is shared if the
   * image failed to load.
   */
  private void shareTeacher(boolean result, Bitmap bitmap, String url) {
    if (!result) {
      return;
    }
    // The share URL template is filled with the teacher id and then the current user id twice, in
    // that order of format arguments.
    shareModule.setShareFields("推荐老师",
        ViewModuleShare.getTeacherRecommendText(servicerProfile.displayName()),
        String.format(Locale.getDefault(), RendaVelShareUrlSuffix.kTeacherShareBaseUrl.getUrl(),
            servicerProfile.id(),
            AccountImpl.getCurrentAccount().getUserId(),
            AccountImpl.getCurrentAccount().getUserId()), bitmap, servicerProfile.avatarUrl(),
        false);

    // Also attaches the profile JSON as an in-app chat share of type kShareTeacher, next to the
    // external share fields.
    shareModule.setRendaVelContent(new RendaVelShareContent(ChatMessageType.kShareTeacher,
        servicerProfile.toJson().toString()));

    shareModule.showDefaultShareDialog(getString(R.string.w0), true);
  }

  /**
   * Reply to removeFromBlackList. The local black flag is cleared only on success, so the next
   * action sheet shows the add label again.
   */
  private void onUnblacklistResult(HttpTask httpTask) {
    XCProgressHUD.dismiss(this);
    if (httpTask.result.success) {
      RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.z0));
      UMAnalyticsHelper.onEvent(this,
          "teacher_profile",
          "取消拉黑成功");
      servicerProfile.setBlack(false);
    }else {
      RendavelToastUtils.INSTANCE.showShortToast(httpTask.result.errorMessage());
    }
  }

  /**
   * Reply to addToBlackList, used only outside the teacher app. The teacher app gets the same flag
   * change through onActivityResult with request code 103.
   */
  private void onBlacklistResult(HttpTask httpTask) {
    XCProgressHUD.dismiss(this);
    if (httpTask.result.success) {
      RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.o));
      UMAnalyticsHelper.onEvent(this, "teacher_profile",
          "拉黑成功");
      servicerProfile.setBlack(true);
    }else {
      RendavelToastUtils.INSTANCE.showShortToast(httpTask.result.errorMessage());
    }
  }

  /**
   * Handles a tap in the "more" action sheet. The sheet reports the tapped item's text, so the
   * labels built in onNavBarRightViewClick are passed in and compared here; the share and remark
   * items are matched against their fixed strings.
   */
  private void onActionSheetItemClick(String onlineNotice, String blackNotice,
                                      String reportNotice, String item) {
    if (item.equals(getString(R.string.r0))) {
      UMAnalyticsHelper.onEvent(this, "teacher_profile",
          "点击分享");
      ImageLoaderImpl.getInstance().loadImage(servicerProfile.avatarUrl(), 200, 200, this::shareTeacher);
    } else if (item.equals(onlineNotice)) {
      UMAnalyticsHelper.onEvent(this, "teacher_profile",
          "点击取消上线通知");
      // Toggles the online notice: a favourite profile sends kCancelFavourite (2), otherwise
      // kSetFavourite (1) is sent as the relation value.
      if (servicerProfile.isFavorite()) {
        requestSetFavourite(SetFavourite.kCancelFavourite.value);
      } else {
        requestSetFavourite(SetFavourite.kSetFavourite.value);
      }
    } else if (item.equals(blackNotice)) {
      if (servicerProfile.isBlack()) {
        BlackListOperation.removeFromBlackList(this, servicerProfile.id(),
            httpTask -> onUnblacklistResult(httpTask));
      } else {
        // The teacher app opens SetBlackActivity with request code 103; the other apps call the
        // blacklist API directly with an empty string argument.
        if (BaseApp.isTeacherApp()) {
          SetBlackActivity.start(this, servicerProfile, 103);
        } else {
          BlackListOperation.addToBlackList(this,
              servicerProfile, "", httpTask ->
                  onBlacklistResult(httpTask));
        }
      }

    } else if (item.equals(getString(R.string.v0))) {
      // Request code 102 is matched in onActivityResult to apply the returned remark.
      RemarkUserActivity.start(this, servicerProfile, 102);
    } else if (item.equals(reportNotice)) {
      ARouter.getInstance().build("/report/activity/illegality")
          .withLong("uId", servicerProfile.id())
          .navigation();
    }
  }

  /**
   * Tab tap from the indicator. Positions at or beyond the adapter count are ignored, e.g. tab 1
   * when only one page exists.
   */
  private void onPageSelected(int position) {
    if (pagerAdapter.getCount() > position) {
      viewPager.setCurrentItem(position, true);
    }
  }

  @SensorsDataInstrumented
  private void openChat(View view) {
    // The chat page is opened through the router with the single chat info for this teacher, a
    // new-task flag and history display turned on.
    Param inParam = new Param();
    inParam.put("chat_info", ChatManager.getInstance().getSingleChatInfo(servicerProfile));
    inParam.put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
    inParam.put("show_history", true);
    RouterConstants.INSTANCE.navigate(null, "/message/activity/chat", inParam);

    UMAnalyticsHelper.onEvent(this, "teacher_profile",
        "点击私信");
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @SensorsDataInstrumented
  private void openAvatarPhoto(View view) {
    UMAnalyticsHelper.onEvent(this,
        "teacher_profile", "点击老师头像");
    LogEx.logDebug("teacher_profile：点击老师头像");
    // Opens the photo viewer on the profile's photos with request code 101, which onActivityResult
    // does not handle.
    ServicerPhotoActivity.open(this, new MemberInfo(servicerProfile),
        servicerProfile.photos(), "teacher_photos", "页面进入",
        101);

    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @SensorsDataInstrumented
  private void onFollowClick(View view) {
    // The progress HUD is dismissed in both callbacks, so every toggle ends with it hidden whether
    // it succeeds or fails.
    XCProgressHUD.show(this, true);
    FollowManager.getInstance().toggleFollow(this, servicerProfile.id(), new
        FollowManager.OnFollowResultListener() {
          @Override
          public void onFollowFailed(long uid, boolean follow, String errorMessage) {
            XCProgressHUD.dismiss(ServicerProfileActivity.this);
            RendavelToastUtils.INSTANCE.showShortToast(errorMessage);
          }

          @Override
          public void onFollowSuccess(long uid, boolean follow) {
            XCProgressHUD.dismiss(ServicerProfileActivity.this);
            // updateFollowButton reads FollowManager, which already holds the new state by the
            // time this success callback runs.
            updateFollowButton();
            if (!follow) {
              RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.u0));
              UMAnalyticsHelper.onEvent(ServicerProfileActivity.this,
                  "teacher_profile",
                  "点击取消粉丝");
              // An extra event is logged when a mutual follow is undone.
              if (servicerProfile.isMutualFollow()) {
                UMAnalyticsHelper.onEvent(ServicerProfileActivity.this,
                    "teacher_profile",
                    "互相关注按钮点击");
              }
              // The follower count is adjusted locally by one instead of refetching the profile,
              // and the label is redrawn below.
              servicerProfile.decrementFollowers();
            } else {
              RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.W));
              UMAnalyticsHelper.onEvent(ServicerProfileActivity.this,
                  "teacher_profile",
                  "点击“粉丝”");
              servicerProfile.incrementFollowers();
            }

            fansCountText.setText(String.format(Locale.getDefault(), "%d",
                servicerProfile.getFollowers()));
          }
        });
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Reply to requestSetFavourite. The profile's relation changes only when the response data
   * carries a "relation" key; a success without it shows no toast.
   */
  private void onSetFavouriteResult(HttpTask httpTask) {
    XCProgressHUD.dismiss(this);
    boolean result = httpTask.result.success;
    if (result) {
      JSONObject jsonObject = httpTask.result.data;
      if (jsonObject != null && jsonObject.has("relation")) {
        servicerProfile.setRelation(httpTask.result.data.optInt("relation"));
        // The toast follows the new relation read back from the server, not the value that was
        // requested.
        if (servicerProfile.isFavorite()) {
          RendavelToastUtils.INSTANCE.showShortToast(AndroidPlatformUtil.isChinese() ?
              "老师上线后会通知你" : "You will get notice when teacher is online");
        } else {
          RendavelToastUtils.INSTANCE
              .showShortToast(AndroidPlatformUtil.isChinese() ? "取消通知成功" : "Canceled the notice");
        }
      }
    }else {
      RendavelToastUtils.INSTANCE.showShortToast(httpTask.result.errorMessage());
    }
  }

  /**
   * pos indexes the picker items built in showCoursePicker. With two courses, 0 and 1 book that
   * course's type, id and purchase id, and 2 is the extra item that books with kAll and zero ids.
   */
  private void onCoursePicked(ArrayList<CoursePurchase> course, int pos) {
    if (pos < course.size()) {
      openScheduleTable(course.get(pos).getCourseType(),
          course.get(pos).getCourseId(), course.get(pos).getPurchaseId(), "");
      UMAnalyticsHelper.onEvent(this, "teacher_profile",
          "选择课程预约");
    } else {
      UMAnalyticsHelper.onEvent(this, "teacher_profile",
          "选择直接预约");
      openScheduleTable(CourseType.kAll, 0, 0, "");
    }

  }

  /**
   * Reply to requestProfile. On success it parses the data into the shared profile and redraws
   * everything that depends on it; on failure only a toast is shown and the intent data stays on
   * screen.
   */
  private void onProfileLoaded(HttpTask httpTask) {
    XCProgressHUD.dismiss(this);
    if (httpTask.result.success) {
      servicerProfile.parse(httpTask.result.data);
      // Follow state is copied into FollowManager before updateProfileViews, because
      // updateFollowButton reads it from there.
      FollowManager.getInstance().setFollowed(servicerProfile.id(),
          servicerProfile.isFollowed());
      fansCountText.setText(String.format(Locale.getDefault(), "%d",
          servicerProfile.getFollowers()));

      // Runs before updateCallStatusView because that method reads colorBar and the promotion text
      // this call may clear.
      updateColorBar(httpTask.result.data.optString("colorbar"));
      updateProfileViews();
      // Both fragments receive the same profile object; each check guards against the junior app's
      // single-tab array.
      if (fragments.length > 0 && fragments[0] != null && fragments[0] instanceof ServicerProfileDetailFragment) {
        ((ServicerProfileDetailFragment) fragments[0]).setProfile(servicerProfile);
      }
      if (fragments.length > 1 && fragments[1] != null && fragments[1] instanceof ServicerProfileCourseFragment) {
        ((ServicerProfileCourseFragment) fragments[1]).setProfile(servicerProfile);
      }

      showStatusDialogOnce();
      updateCallStatusView();
      updateTeacherLevel();
      // The course tab title gets the count appended, e.g. 3 courses gives the course label
      // followed by "(3)".
      if (servicerProfile.getCurriculumCount() > 0 && titles.length > 1) {
        titles[1] = getString(R.string.I) + "(" + servicerProfile.getCurriculumCount() + ")";
        indicator.setTitles(titles);
      }

      // initViews clears the right icon, so the "more" icon appears only after the profile loads,
      // and never when isSelfEditable holds.
      if (getMNavBar() != null && !isSelfEditable()) {
        getMNavBar().setRightImageResource(R.mipmap.e);
      }
    } else {
      RendavelToastUtils.INSTANCE.showShortToast(httpTask.result.errorMessage());
    }
  }

  /**
   * Callback of the teacher level lookup. 0 means no level and hides the icon; any other value is
   * used directly as a drawable resource id.
   */
  private void updateLevelIcon(int levelId) {
    if (isDestroy()) {
      return;
    }
    if (levelId == 0) {
      levelIcon.setVisibility(View.GONE);
    } else {
      levelIcon.setVisibility(View.VISIBLE);
      levelIcon.setImageResource(levelId);
    }
  }

  /**
   * The poster is requested only while the app is in the foreground, so this step does nothing if
   * the page is created in the background.
   */
  private void loadAdvertisePoster() {
    if (AppInstanceHelper.instance().isForeground()) {
      AdvertiseService service = (AdvertiseService) ARouter.getInstance()
          .build("/advertise/service/getposter").navigation();
      service.showFloatingViewInActivity(this, 3002,
          new FloatingViewConfig.Builder(this).build());
    }
  }

  /**
   * The third argument is stored as the option's purchaseId; callers pass a purchase id or 0.
   */
  private void openScheduleTable(CourseType courseType, long courseId, long profileId,
                                 String courseName) {
    OtherScheduleTableOption option = new OtherScheduleTableOption(servicerProfile);
    option.courseId = courseId;
    option.purchaseId = profileId;
    option.courseType = courseType;
    option.courseName = courseName;

    ARouter.getInstance().build("/base_appointment/schedule/activity/otherscheduletable").withSerializable("option",
        option).navigation();
  }

  /**
   * favour is one of the SetFavourite values, sent as the "relation" parameter; the lifecycle
   * owner ties the request to this activity.
   */
  private void requestSetFavourite(int favour) {
    XCProgressHUD.show(this, true);
    new HttpTaskBuilder("/favorite/favorite/v2").addParam("teacher_id", servicerProfile.id())
        .addParam("relation", favour).setLifecycleOwner(this)
        .setListener(httpTask -> ServicerProfileActivity.this.onSetFavouriteResult(httpTask)).execute();
  }

  /**
   * Numeric relation codes sent to the favourite endpoint.
   */
  private enum SetFavourite {
    kSetFavourite(1),
    kCancelFavourite(2),
    kUnFavourite(3);

    private final int value;

    SetFavourite(int v) {
      value = v;
    }
  }

  /**
   * Decides what the colour bar area shows: the promotion text when both it and a colour bar are
   * present, otherwise the government certification logo for certified teachers, otherwise
   * nothing.
   */
  private void updateColorBar(String colorBar) {
    this.colorBar = colorBar;
    // The promotion text is dropped without a color bar or when the discount is above 0.1
    float discount = (int) Math.round((servicerProfile.discount() - 0.1f) * 100.0) / 100.0f;
    if (TextUtils.isEmpty(colorBar) || discount > 0) {
      // Clearing the text on the profile also affects updateCallStatusView and onClick, which test
      // the same field.
      servicerProfile.setPromotionText(null);
    }
    if (!TextUtils.isEmpty(servicerProfile.promotionText()) && !TextUtils.isEmpty(colorBar)) {

      colorBarImage.setVisibility(View.GONE);
      colorBarText.setVisibility(View.VISIBLE);
      colorBarText.setText(servicerProfile.promotionText());
    } else {
      if (servicerProfile.isGovCertified()) {
        colorBarText.setVisibility(View.GONE);
        colorBarImage.setVisibility(View.VISIBLE);
        ImageLoaderImpl.getInstance().displayImage(OnlineConfig.getInstance().getGovLogoUrl(1,
            servicerProfile.getGovLevel()), colorBarImage);
      } else {
        colorBarText.setVisibility(View.GONE);
        colorBarImage.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Region text comes from the profile's region info JSON; the view is hidden when that text is
   * empty.
   */
  @SuppressLint("SetTextI18n")
  private void updateRegion() {
    IpRegionInfo region = IpRegionInfo.Companion.fromJson(servicerProfile.getRegionInfo());
    if (TextUtils.isEmpty(region.text())) {
      regionText.setVisibility(View.GONE);
    } else {
      regionText.setVisibility(View.VISIBLE);
      regionText.setText(region.text());
    }
  }

  /**
   * Hidden on the user's own profile. Otherwise it shows one of three states: followed and mutual,
   * followed only, or not followed, with a matching background.
   */
  private void updateFollowButton() {
    if (servicerProfile.id() == AccountImpl.getCurrentAccount().getUserId()) {
      followButton.setVisibility(View.GONE);
      return;
    } else {
      followButton.setVisibility(View.VISIBLE);
    }

    if (FollowManager.getInstance().isFollowed(servicerProfile.id())) {
      followButton.setBackgroundResource(R.drawable.u);
      if (servicerProfile.isMutualFollow()) {
        followButton.setText(getString(R.string.j));
      } else {
        followButton.setText(getString(R.string.h));
      }
    } else {
      followButton.setBackgroundResource(R.drawable.s);
      followButton.setText(getString(R.string.A));
    }
  }

  /**
   * Lists each unfinished course by display name with its index as the item id. It then appends
   * one more item with id course.size(), whose label includes the formatted unfinished class
   * count, for booking without a course.
   */
  private void showCoursePicker(final ArrayList<CoursePurchase> course,
                                long unfinishedClass) {
    ArrayList<XCEditSheet.Item> coursesForPick = new ArrayList<>();
    for (int i = 0; i < course.size(); i++) {
      coursesForPick.add(new XCEditSheet.Item(i, course.get(i).getCourse().getDisplayName()));
    }
    coursesForPick.add(new XCEditSheet.Item(course.size(),
        getString(R.string.p0, getString(R.string.K,
            FormatUtils.formatNumber(unfinishedClass)))));

    XCEditSheet.show(this, getString(R.string.q0),
        coursesForPick, i -> ServicerProfileActivity.this.onCoursePicked(course, i));
  }

  /**
   * Uses the per-account preference key, which is set before the dialog opens, so the dialog
   * appears at most once even if the profile loads again.
   */
  private void showStatusDialogOnce() {
    if (!SPUtil.getBoolean(promptKey,false)) {
      SPUtil.putBoolean(promptKey,true);
      ServicerStatusDialog dialog = new ServicerStatusDialog(this, servicerProfile);
      dialog.show();
    }
  }

  /**
   * Fetches the full profile by the id carried in the intent profile; the reply goes to
   * onProfileLoaded.
   */
  private void requestProfile() {
    XCProgressHUD.show(this, true);
    new HttpTaskBuilder("/profile/teacher/other/v2").addParam("user_id",
        servicerProfile.id()).setLifecycleOwner(this)
        .setListener(httpTask -> ServicerProfileActivity.this.onProfileLoaded(httpTask)).execute();
  }

  /**
   * The level lookup runs only in the teacher app, so levelIcon keeps its layout visibility in the
   * other apps.
   */
  private void updateTeacherLevel() {
    if (BaseApp.isTeacherApp()) {
      TeacherLevelOperation.INSTANCE.getTeacherLevel(this, servicerProfile.getLevel(), servicerProfile.id(),
          levelResId -> ServicerProfileActivity.this.updateLevelIcon(levelResId));
    }
  }

  /**
   * The call bar is hidden in the teacher app and in both junior cases.
   */
  private void updateCallStatusView() {
    if (BaseApp.isTeacherApp() || asJunior || BaseApp.isJuniorApp()) {
      callStatusContainer.setVisibility(View.GONE);
      return;
    }

    callStatusContainer.setVisibility(View.VISIBLE);
    String strCall;
    // The label is chosen in this order: promotion with colour bar; then neither discounted nor
    // first-discount, split into the special-price label with the price or a plain label; every
    // other case uses the discounted label with the price.
    if (!TextUtils.isEmpty(servicerProfile.promotionText()) && !TextUtils.isEmpty(colorBar)) {
      strCall = getString(R.string.e0);
    } else if (!servicerProfile.isDiscounted() && servicerProfile.getPriceType() != PriceType.kFirstDiscount) {
      if (servicerProfile.getPriceType() == PriceType.kSpecPrice) {
        strCall = getString(R.string.t0, servicerProfile.getPrice());
      } else {
        strCall = getString(R.string.Y);
      }
    } else {
      strCall = getString(R.string.C, servicerProfile.getPrice());
    }
    CallManagerService service = (CallManagerService) ARouter.getInstance()
        .build("/freetalk/service/call/manager").navigation();
    // Without a call service or a current call the price label is shown, and an offline or busy
    // teacher also has the promotion text hidden.
    if (service == null || service.getCurrentCall() == null) {
      callStatusText.setText(strCall);
      if (servicerProfile.getServicerStatus() == ServicerStatus.kOffline
          || servicerProfile.getServicerStatus() == ServicerStatus.kBusy) {
        colorBarText.setVisibility(View.GONE);
      }
    } else {
      // While a call is active the label shows one of two call states; the second also marks the
      // teacher busy in the status view.
      if (service.isCalling(service.getCurrentCall())) {
        callStatusText.setText(getString(R.string.r));
      } else {
        callStatusText.setText(getString(R.string.s));
        statusView.setData(ServicerStatus.kBusy);
      }
    }
  }

  /**
   * FollowManager notifies about every user, so changes to other ids are ignored.
   */
  @Override
  public void onFollowChanged(long uid, boolean follow) {
    if (uid == servicerProfile.id()) {
      updateFollowButton();
    }
  }

  @Override
  protected void getViews() {
    shareModule = new ViewModuleShare(this);
    avatar = findViewById(R.id.c0);
    statusView = findViewById(R.id.Y1);
    followButton = findViewById(R.id.p1);
    colorBarImage = findViewById(R.id.E);
    chatButton = findViewById(R.id.K);
    relationText = findViewById(R.id.G1);
    nameText = findViewById(R.id.A1);
    countryText = findViewById(R.id.j1);
    responseRateText = findViewById(R.id.J1);
    responseRateLabel = findViewById(R.id.K1);
    signatureText = findViewById(R.id.Q1);
    fansCountText = findViewById(R.id.r1);
    callStatusText = findViewById(R.id.g1);
    courseButton = findViewById(R.id.O1);
    callButton = findViewById(R.id.f2);
    callStatusContainer = findViewById(R.id.e2);
    verifiedText = findViewById(R.id.E1);
    titleText = findViewById(R.id.W1);
    colorBarText = findViewById(R.id.s1);
    levelIcon = findViewById(R.id.G);
    regionText = findViewById(R.id.v1);

    indicator = findViewById(R.id.t);
    viewPager = findViewById(R.id.K2);

    // Never true with the arrays set in initData (two tabs, or one in the junior app); a
    // single-tab indicator is not hidden here.
    if (titles.length < 2) {
      indicator.setVisibility(View.GONE);
    }

    if (fragments.length > 0) {
      fragments[0] = ServicerProfileDetailFragment.newInstance(servicerProfile, badges);
    }
    if (fragments.length > 1) {
      fragments[1] = ServicerProfileCourseFragment.newInstance(servicerProfile);
    }
    loadAdvertisePoster();
  }

  @Override
  protected boolean initData() {
    promptKey += AccountImpl.getCurrentAccount().getUserId();
    Serializable s = getIntent().getSerializableExtra("profile");
    asJunior = getIntent().getBooleanExtra("as_junior", false);
    if (!(s instanceof ServicerProfile)) {
      return false;
    }
    // The launch channel, defaulting to kServicerProfile, is stored in shared preferences under a
    // fixed key.
    SPUtil.putInt("server_profile_course_channel", getIntent()
        .getIntExtra("channel", Channel.kServicerProfile.value()));
    servicerProfile = (ServicerProfile) s;
    // The junior app drops the course tab by shrinking both arrays to one element before the
    // titles are filled.
    if (BaseApp.isJuniorApp()) {
      titles = new String[1];
      fragments = new Fragment[titles.length];
    }
    if (titles.length > 0) {
      titles[0] = getString(R.string.s0);
    }

    if (titles.length > 1) {
      titles[1] = getString(R.string.I);
    }
    return true;
  }

  @Override
  protected void initViews() {
    if (getMNavBar() != null) {
      getMNavBar().setRightImageResource(0);
    }
    
    updateProfileViews();
    updateCallStatusView();
    // 设置子标题
    indicator.setTitles(titles);
    // The red point on the course tab stays until the preference is cleared on the first visit to
    // page 1; it only applies with two tabs.
    if (SPUtil.getBoolean("servicer_profile_lesson_table", true) && fragments.length == 2) {
      indicator.setRedPointPosition(1);
    }
    indicator.setIndicatorColor(getResources().getColor(R.color.g));

    // The adapter returns the prebuilt fragments and uses the position as the item id, so each tab
    // keeps a fixed identity.
    pagerAdapter = getFragmentAdapter(new FragmentSelector() {
      @Override
      public int getCount() {
        return titles.length;
      }

      @NonNull
      @Override
      public Fragment getItem(int position) {
        return fragments[position];
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public int getItemPosition(@NonNull Object object) {
        // -1 is the value of PagerAdapter.POSITION_UNCHANGED, so existing pages keep their places
        // when the adapter is refreshed.
        return -1;
      }
    });

    if (BaseApp.isJuniorApp()) {
      findViewById(R.id.A2).setVisibility(View.GONE);
      findViewById(R.id.F2).setVisibility(View.VISIBLE);
    }

    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0, true);

    // With immersive mode the view is pushed down by the status bar height; the cast assumes a
    // RelativeLayout parent.
    if (ImmersionUtil.INSTANCE.isEnabled() && findViewById(R.id.D2).getLayoutParams() != null) {
      ((RelativeLayout.LayoutParams) findViewById(R.id.D2).getLayoutParams()).topMargin
          = AndroidPlatformUtil.getStatusBarHeight(this);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent result) {
    super.onActivityResult(requestCode, resultCode, result);
    // 103 comes from SetBlackActivity and 102 from RemarkUserActivity; any other code or a
    // cancelled result changes nothing.
    if (103 == requestCode && resultCode == RESULT_OK) {
      UMAnalyticsHelper.onEvent(this, "teacher_profile",
          "拉黑成功");
      servicerProfile.setBlack(true);
    } else if (102 == requestCode && RESULT_OK == resultCode) {
      if (result != null && result.hasExtra("remark")) {
        // The name is redrawn from displayName after the remark is set, so the remark is applied
        // without refetching the profile.
        servicerProfile.setRemark(result.getStringExtra("remark"));
        nameText.setText(servicerProfile.displayName());
      }
    }
  }

  @Override
  @AutoClick
  @SensorsDataInstrumented
  public void onClick(View v) {
    AutoClickHelper.onViewClicked(v);
    int vId = v.getId();
    if (R.id.f2 == vId) {
      Param param = new Param();
      param.put("profile", servicerProfile);
      param.put("callType", 1);
      RouterConstants.INSTANCE.navigate(this,
          "/freetalk/service/call/course", param);

      UMAnalyticsHelper.onEvent(this,
          "teacher_profile", "点击开始通话");
      // A second event is logged when the call starts while the promotion is shown.
      if (!TextUtils.isEmpty(servicerProfile.promotionText()) && !TextUtils.isEmpty(colorBar)) {
        UMAnalyticsHelper.onEvent(this,
            "teacher_profile", "点击开始通话10分钟优惠");
      }
    } else if (R.id.l2 == vId) {
      ARouter.getInstance().build("/profile/activity/followers")
          .withInt("fav_count", servicerProfile.getFollowers())
          .withSerializable("servicer_profile", servicerProfile)
          .withFlags(335544320)
          .navigation();
    } else if (R.id.O1 == vId) {
      // Booking opens the schedule directly when there are no unfinished courses or the lookup
      // fails; otherwise the course picker is shown.
      CourseTrade.getUnfinishedCourses(this, servicerProfile.id(),
          new CourseTrade.OnGetUnFinishedCourse() {
            @Override
            public void onSuccess(final ArrayList<CoursePurchase> course, long unfinishedClass) {
              if (course.isEmpty()) {
                openScheduleTable(CourseType.kAll, 0, 0, "");
              } else {
                UMAnalyticsHelper.onEvent(ServicerProfileActivity.this,
                    "teacher_profile", "预约选择弹出");
                showCoursePicker(course, unfinishedClass);
              }
            }

            @Override
            public void onFailure(String errorMsg) {
              openScheduleTable(CourseType.kAll, 0, 0, "");
            }
          });
    } else if (R.id.E == vId) {
      UMAnalyticsHelper.onEvent(this, "teacher_profile", "点击老师标识");
      ARouter.getInstance().build("/common_badge/other/badgelist")
          .withSerializable("badges", badges)
          .withSerializable("user", servicerProfile)
          .navigation();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both requests are skipped if the activity is already being destroyed after super.onCreate.
    if (!isDestroy()) {
      requestProfile();
      loadBadges();
    }

    UMAnalyticsHelper.onEvent(this,
        "teacher_profile","页面进入");
    // Paired with the removal in onDestroy, so follow changes reach this page only while it
    // exists.
    FollowManager.getInstance().addFollowChangedListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    FollowManager.getInstance().removeFollowChangedListener(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.profile_activity_servicer_profile;
  }

  @Override
  protected void onNavBarRightViewClick() {
    if (isSelfEditable()) {
      return;
    }
    UMAnalyticsHelper.onEvent(this, "teacher_profile", "点击右上角“更多”");
    ArrayList<String> items = new ArrayList<>();
    if (servicerProfile.getPrivilege() == Privilege.kAuditThrough) {
      items.add(getString(R.string.r0));
    }
    final String onlineNotice;
    if (servicerProfile.isFavorite()) {
      onlineNotice = getString(R.string.f0);
    } else {
      onlineNotice = getString(R.string.n0);
    }
    if (!BaseApp.isTeacherApp()) {
      items.add(onlineNotice);
    }
    // The blacklist label depends on the current black flag; onActionSheetItemClick compares
    // against this same text to pick add or remove.
    int resId = (servicerProfile.isBlack()) ? R.string.y0 : R.string.l;
    final String blackNotice = getString(resId);
    if (AccountImpl.getCurrentAccount().getUserId() != servicerProfile.id()) {
      items.add(getString(R.string.v0));
      items.add(blackNotice);
    }

    final String reportNotice = getString(R.string.U);
    items.add(reportNotice);

    final XCActionSheet dialog = XCActionSheet.show(this, items,
        item -> ServicerProfileActivity.this.onActionSheetItemClick(onlineNotice, blackNotice, reportNotice,
            item));
    dialog.setSupportImmersion(ImmersionUtil.INSTANCE.isEnabled());
  }

  @Override
  protected void registerListeners() {
    callButton.setOnClickListener(this);
    courseButton.setOnClickListener(this);
    colorBarImage.setOnClickListener(this);
    findViewById(R.id.l2).setOnClickListener(this);

    indicator.setOnItemClick(position -> ServicerProfileActivity.this.onPageSelected(position));

    chatButton.setOnClickListener(view -> openChat(view));

    avatar.setOnClickListener(view -> openAvatarPhoto(view));

    followButton.setOnClickListener(view -> onFollowClick(view));

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Visiting page 1 clears the red point and the preference, so it does not come back on
        // later launches.
        if (position == 1) {
          if (SPUtil.getBoolean("servicer_profile_lesson_table", true)) {
            SPUtil.putBoolean("servicer_profile_lesson_table",
                false);
          }
          indicator.setRedPointPosition(-1);
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards scroll progress so the indicator tracks the swipe.
        indicator.setScrollOffset(position, positionOffset);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

}
