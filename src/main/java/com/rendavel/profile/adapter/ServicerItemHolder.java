/*
 * Builds one servicer row and fills it from a ServicerProfile. The constructor inflates the
 * layout, stores this holder as the view's tag, finds the subviews and sets a click listener. bind
 * must run before any click, because the click handler reads the profile saved by bind. A click
 * opens a member card through a router-provided ProfileService and logs an analytics event when a
 * page name was given. bind chooses what each slot shows from the profile, the flags passed in and
 * the cached country data.
 */
package com.rendavel.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.profile.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.country.model.Country;
import com.obvalia.baselogic.country.model.CountryDataManager;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.baselogic.widgets.StatusView;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.LogEx;

public class ServicerItemHolder {
  private final Context context;
  private final View itemView;

  private ImageView avatarView;
  private StatusView statusView;
  private TextView nameView;
  private TextView infoView;
  private TextView priceView;
  private ImageView badgeView;
  /**
   * Null until the first bind; onProfileClick reads it.
   */
  private ServicerProfile profile;
  private ImageView flagView;

  @SensorsDataInstrumented
  private void onProfileClick(View view) {
    LogEx.logInfo("uid: " + profile.getUid());
    ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
    // The router may return no service, in which case no card is shown but the analytics and click
    // tracking still run.
    if (service != null) {
      service.showMemberCard(context, profile);
    }
    if (!TextUtils.isEmpty(umPageName)) {
      UMAnalyticsHelper.onEvent(context, umPageName, umEventName);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
  /**
   * The analytics event fires only when this is non-empty.
   */
  protected String umPageName;
  protected String umEventName;
  private View actionView;

  @SuppressLint("InflateParams")
  ServicerItemHolder(Context context, String umPageName, String umEventName) {
    this.context = context;
    this.itemView = LayoutInflater.from(context).inflate(R.layout.profile_cap_b, null);
    this.itemView.setTag(this);
    this.umPageName = umPageName;
    this.umEventName = umEventName;

    findViews();
    setupClickListener();
  }

  private void findViews() {
    avatarView = itemView.findViewById(R.id.c0);
    statusView = itemView.findViewById(R.id.Y1);
    nameView = itemView.findViewById(R.id.A1);
    infoView = itemView.findViewById(R.id.n1);
    priceView = itemView.findViewById(R.id.s1);
    badgeView = itemView.findViewById(R.id.f0);
    flagView = itemView.findViewById(R.id.e0);
    actionView = itemView.findViewById(R.id.u2);
  }

  /**
   * Fills the info line by mode. Mode 0 shows duration in the teacher app and the country
   * otherwise, mode 1 shows the label name, mode 2 shows the level, and mode 3 always shows
   * duration. Any other mode sets the text to an empty string.
   */
  private void setInfoText(int displayMode, String country) {
    String info = "";
    if (displayMode == 0) {
      info = BaseApp.isTeacherApp() ?
          profile.getDurationText()
              + context.getString(R.string.M) + getAgeSuffix(profile.getDuration())
          : (TextUtils.isEmpty(country) ? profile.signature() : country);
    } else if (displayMode == 1) {
      info = context.getString(R.string.X, profile.getLabelName());
    } else if (displayMode == 2) {
      info = context.getString(R.string.V, "" + profile.getLevel());
    } else if (displayMode == 3){
      info = profile.getDurationText()
          + context.getString(R.string.M) + getAgeSuffix(profile.getDuration());
    }
    infoView.setText(info);
  }

  public void bind(ServicerProfile profile,
      int displayMode,
      boolean isShowStatus,
      boolean isShowPrice) {
    this.profile = profile;
    ImageLoaderImpl.getInstance().displayCircleImage(profile.getAvatarUrl(), avatarView, R.mipmap.a);
    nameView.setText(profile.getDisplayName());

    if (isShowStatus) {
      statusView.setVisibility(View.VISIBLE);
      statusView.setData(profile.getServicerStatus());
    } else {
      statusView.setVisibility(View.GONE);
    }

    // The action view shows only when the profile has a tag and prices are allowed.
    if (profile.hasTag() && isShowPrice) {
      actionView.setVisibility(View.VISIBLE);
    } else {
      actionView.setVisibility(View.GONE);
    }

    // The price slot takes the first case that holds: hidden when prices are off, else the price
    // text, else the certification badge, else nothing.
    if (!isShowPrice) {
      priceView.setVisibility(View.GONE);
      badgeView.setVisibility(View.GONE);
    } else if (!TextUtils.isEmpty(profile.getPriceText())) {
      badgeView.setVisibility(View.GONE);
      priceView.setVisibility(View.VISIBLE);
      priceView.setText(profile.getPriceText());
    } else if (profile.isGovCertified()) {
      badgeView.setVisibility(View.VISIBLE);
      priceView.setVisibility(View.GONE);
      ImageLoaderImpl.getInstance()
          .displayImage(OnlineConfig.getInstance().getGovLogoUrl(1, this.profile.getGovLevel()),
              badgeView);
    } else {
      priceView.setVisibility(View.GONE);
      badgeView.setVisibility(View.GONE);
    }

    // Reset on each bind so a recycled row does not keep the previous profile's flag; it is shown
    // again only when the country has a flag URL.
    flagView.setVisibility(View.GONE);

    String country = "";
    if (!TextUtils.isEmpty(profile.countryCode())) {
      // Returns nothing until the country data is loaded. ServicerAdapter rebinds its rows when
      // that data updates.
      Country countryInfo = CountryDataManager.getInstance().getCountry(profile.countryCode());
      if (countryInfo != null) {
        country = countryInfo.country();
        if (!TextUtils.isEmpty(countryInfo.countryFlagUrl())) {
          flagView.setVisibility(View.VISIBLE);
          ImageLoaderImpl.getInstance().displayImage(countryInfo.countryFlagUrl(), flagView);
        }
      }
    }
    // Falls back to a locale-dependent default name, so setInfoText always gets a non-empty
    // country.
    country = TextUtils.isEmpty(country) ?
        (AndroidPlatformUtil.isChinese() ? "中国":"China"): country;

    setInfoText(displayMode, country);

  }

  private String getAgeSuffix(long duration) {
    // The suffix is "s" only outside the Chinese locale and when duration is 3636 or more. A
    // duration of 3636 gives "s" and 3635 gives "".
    if (AndroidPlatformUtil.isChinese() || duration < 3636) {
      return "";
    } else {
      return "s";
    }
  }

  private void setupClickListener() {
    itemView.setOnClickListener(v -> onProfileClick(v));
  }

  public View getView() {
    return itemView;
  }
}
