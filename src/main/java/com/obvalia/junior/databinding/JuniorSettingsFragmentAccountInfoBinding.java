/*
 * Provides final, typed references to the twenty views with ids in
 * junior_settings_fragment_account_info. The static factories pass this layout id to
 * DataBindingUtil, which creates the subclass; its constructor casts twenty slots and this class
 * stores them once. Field names do not always follow the view ids, so the subclass's slot order,
 * not the names, decides which view each field holds.
 */
package com.obvalia.junior.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_settings_fragment_account_info: one field for each view with an id.
 */
public abstract class JuniorSettingsFragmentAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final android.widget.ImageView imgAvatar;

  /**
   * Filled from the view with id nickname_row in slot 3; likewise tvEnglishName, tvBirthday and
   * tvPhone come from english_name_row, birthday_row and phone_row.
   */
  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView tvEnglishName;

  @NonNull
  public final android.widget.TextView genderMaleView;

  @NonNull
  public final android.widget.TextView genderFemaleView;

  @NonNull
  public final android.widget.TextView tvBirthday;

  @NonNull
  public final android.widget.LinearLayout interHiddenRow;

  /**
   * Typed as plain View, as are extraSpace and extraDivider, so only View methods such as
   * setVisibility are available without a cast.
   */
  @NonNull
  public final android.view.View interHiddenDivider;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.view.View extraSpace;

  /**
   * Holds the TextView with id password_row, slot 12.
   */
  @NonNull
  public final android.widget.TextView extraRow;

  @NonNull
  public final android.view.View extraDivider;

  @NonNull
  public final android.widget.LinearLayout studentExtraSection;

  @NonNull
  public final android.widget.LinearLayout textIntroRow;

  @NonNull
  public final android.widget.TextView tvIntro;

  @NonNull
  public final android.widget.LinearLayout voiceIntroRow;

  @NonNull
  public final com.obvalia.talk.baseui.utils.voice.view.VoicePlayView voicePlayView;

  /**
   * Filled from the view with id student_identity_row, slot 19.
   */
  @NonNull
  public final android.widget.TextView identityRow;

  @NonNull
  public final android.widget.TextView tvSwitch;

  /**
   * Parameter order matches slots 1 to 20 as the subclass casts them; each argument is stored in
   * the field of the same name after the first three go to ViewDataBinding.
   */
  protected JuniorSettingsFragmentAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      android.widget.ImageView imgAvatar,
      android.widget.TextView tvNickname,
      android.widget.TextView tvEnglishName,
      android.widget.TextView genderMaleView,
      android.widget.TextView genderFemaleView,
      android.widget.TextView tvBirthday,
      android.widget.LinearLayout interHiddenRow,
      android.view.View interHiddenDivider,
      android.widget.TextView tvPhone,
      android.view.View extraSpace,
      android.widget.TextView extraRow,
      android.view.View extraDivider,
      android.widget.LinearLayout studentExtraSection,
      android.widget.LinearLayout textIntroRow,
      android.widget.TextView tvIntro,
      android.widget.LinearLayout voiceIntroRow,
      com.obvalia.talk.baseui.utils.voice.view.VoicePlayView voicePlayView,
      android.widget.TextView identityRow,
      android.widget.TextView tvSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.imgAvatar = imgAvatar;
    this.tvNickname = tvNickname;
    this.tvEnglishName = tvEnglishName;
    this.genderMaleView = genderMaleView;
    this.genderFemaleView = genderFemaleView;
    this.tvBirthday = tvBirthday;
    this.interHiddenRow = interHiddenRow;
    this.interHiddenDivider = interHiddenDivider;
    this.tvPhone = tvPhone;
    this.extraSpace = extraSpace;
    this.extraRow = extraRow;
    this.extraDivider = extraDivider;
    this.studentExtraSection = studentExtraSection;
    this.textIntroRow = textIntroRow;
    this.tvIntro = tvIntro;
    this.voiceIntroRow = voiceIntroRow;
    this.voicePlayView = voicePlayView;
    this.identityRow = identityRow;
    this.tvSwitch = tvSwitch;
  }

  /**
   * Inflates into root only when attachToRoot is true; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static JuniorSettingsFragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_fragment_account_info, root, attachToRoot);
  }

  @NonNull
  public static JuniorSettingsFragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_fragment_account_info, null, false);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static JuniorSettingsFragmentAccountInfoBinding bind(@NonNull View view) {
    return ((JuniorSettingsFragmentAccountInfoBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_fragment_account_info));
  }
}
