/*
 * Resolves data-binding objects for this module's eleven layouts. A layout resource id is first
 * turned into a local index through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root
 * view's tag against the one expected string and builds that layout's binding class. getLayoutId
 * goes the other way, from tag to resource id, through InnerLayoutIdLookup. collectDependencies
 * names the mappers of other modules. An unknown id or tag gives null or 0, while a known layout
 * with a missing or wrong tag throws.
 */
package com.obvalia.junior;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.junior.databinding.JuniorSettingsActivityAccountInfoBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsActivityCheckVerifycodeBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsActivityEditTextBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyAdioIntroBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyPasswordBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyPhoneBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyPhoneInputVcodeBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifySignBindingImpl;
import com.obvalia.junior.databinding.JuniorSettingsFragmentAccountInfoBindingImpl;
import com.obvalia.junior.databinding.LoginViewInputPictureCodeBindingImpl;
import com.obvalia.junior.databinding.LoginViewInputVerifyCodeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes: resource id, local index and view tag
 * "layout/<name>_0" of each.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 11 and never use 0. SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder uses that 0 to tell other layouts from these.
   */
  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_ACCOUNT_INFO = 1;

  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_CHECK_VERIFYCODE = 2;

  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_EDIT_TEXT = 3;

  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_ADIO_INTRO = 4;

  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PASSWORD = 5;

  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PHONE = 6;

  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PHONE_INPUT_VCODE = 7;

  private static final int LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_SIGN = 8;

  private static final int LAYOUT_JUNIOR_SETTINGS_FRAGMENT_ACCOUNT_INFO = 9;

  private static final int LAYOUT_LOGIN_VIEW_INPUT_PICTURE_CODE = 10;

  /**
   * The highest index. A new layout would take 12, and it also needs a lookup entry, a switch case
   * and an InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_LOGIN_VIEW_INPUT_VERIFY_CODE = 11;

  /**
   * Keyed by R.layout resource id and valued by local index. The capacity of 11 matches the
   * entries put in the static block, which runs once when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each put pairs one layout resource with its own constant. Two layouts sharing a constant
    // would land in one switch case, and one of them would always fail the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_account_info, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_ACCOUNT_INFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_check_verifycode, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_CHECK_VERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_edit_text, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_EDIT_TEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_modify_adio_intro, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_ADIO_INTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_modify_password, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_modify_phone, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_modify_phone_input_vcode, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PHONE_INPUT_VCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_activity_modify_sign, LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_SIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.junior_settings_fragment_account_info, LAYOUT_JUNIOR_SETTINGS_FRAGMENT_ACCOUNT_INFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.login_view_input_picture_code, LAYOUT_LOGIN_VIEW_INPUT_PICTURE_CODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.R.layout.login_view_input_verify_code, LAYOUT_LOGIN_VIEW_INPUT_VERIFY_CODE);
  }

  /**
   * Builds the binding for a layout with a single root view. The flow is resource id, then local
   * index, then tag check, then the binding constructor with the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not put in the static block gives 0, so the method skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag comes from the root view. A layout from this module whose root has no tag cannot
      // be matched, so it throws a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the one ending _0. Any other tag on the same layout,
      // such as one ending _1, throws IllegalArgumentException naming the layout and the tag it
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_ACCOUNT_INFO: {
          // Example: inflating junior_settings_activity_account_info looks up local index 1. The
          // root tag must then equal "layout/junior_settings_activity_account_info_0", and a
          // JuniorSettingsActivityAccountInfoBindingImpl is built over that view.
          if ("layout/junior_settings_activity_account_info_0".equals(tag)) {
            return new JuniorSettingsActivityAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_CHECK_VERIFYCODE: {
          if ("layout/junior_settings_activity_check_verifycode_0".equals(tag)) {
            return new JuniorSettingsActivityCheckVerifycodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_check_verifycode is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_EDIT_TEXT: {
          if ("layout/junior_settings_activity_edit_text_0".equals(tag)) {
            return new JuniorSettingsActivityEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_ADIO_INTRO: {
          // The tag string must repeat the resource name exactly as it is written, or this case
          // throws for a correctly inflated view.
          if ("layout/junior_settings_activity_modify_adio_intro_0".equals(tag)) {
            return new JuniorSettingsActivityModifyAdioIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_modify_adio_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PASSWORD: {
          if ("layout/junior_settings_activity_modify_password_0".equals(tag)) {
            return new JuniorSettingsActivityModifyPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_modify_password is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PHONE: {
          if ("layout/junior_settings_activity_modify_phone_0".equals(tag)) {
            return new JuniorSettingsActivityModifyPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_modify_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_PHONE_INPUT_VCODE: {
          if ("layout/junior_settings_activity_modify_phone_input_vcode_0".equals(tag)) {
            return new JuniorSettingsActivityModifyPhoneInputVcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_modify_phone_input_vcode is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_ACTIVITY_MODIFY_SIGN: {
          if ("layout/junior_settings_activity_modify_sign_0".equals(tag)) {
            return new JuniorSettingsActivityModifySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_activity_modify_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SETTINGS_FRAGMENT_ACCOUNT_INFO: {
          if ("layout/junior_settings_fragment_account_info_0".equals(tag)) {
            return new JuniorSettingsFragmentAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_settings_fragment_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN_VIEW_INPUT_PICTURE_CODE: {
          if ("layout/login_view_input_picture_code_0".equals(tag)) {
            return new LoginViewInputPictureCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_view_input_picture_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN_VIEW_INPUT_VERIFY_CODE: {
          if ("layout/login_view_input_verify_code_0".equals(tag)) {
            return new LoginViewInputVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_view_input_verify_code is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no local index. Every index from 1 to 11 has a case that either
    // returns a binding or throws.
    return null;
  }

  /**
   * Serves layouts inflated as several root views. Only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so no tag is read and nothing throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. A known layout whose first view has a tag therefore still ends
      // in null, and only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag to its layout resource id, the reverse of the lookup that getDataBinder uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/login_view_input_verify_code_0" gives
    // R.layout.login_view_input_verify_code. The same name ending _1 is not a key, so it gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is put, which gives "_all". SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 fits the five mappers added below. Each call builds new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The badge module's mapper appears here, but the badge mapper lists no mapper from this
    // package, so the link runs one way.
    result.add(new com.obvalia.junior.badge.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so Java builds this map the first time convertBrIdToString reads sKeys, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is _all, the same value as BR._all in this package.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keyed by tag and valued by resource id: the inverse of INTERNAL_LAYOUT_ID_LOOKUP, joined
   * through the tag strings in getDataBinder. Adding or renaming a layout needs matching edits
   * here, in the constants, the lookup and the switch, or getLayoutId and getDataBinder will
   * disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // The capacity of 11 above matches these eleven puts, one per layout constant.
      sKeys.put("layout/junior_settings_activity_account_info_0", com.obvalia.junior.R.layout.junior_settings_activity_account_info);
      sKeys.put("layout/junior_settings_activity_check_verifycode_0", com.obvalia.junior.R.layout.junior_settings_activity_check_verifycode);
      sKeys.put("layout/junior_settings_activity_edit_text_0", com.obvalia.junior.R.layout.junior_settings_activity_edit_text);
      sKeys.put("layout/junior_settings_activity_modify_adio_intro_0", com.obvalia.junior.R.layout.junior_settings_activity_modify_adio_intro);
      sKeys.put("layout/junior_settings_activity_modify_password_0", com.obvalia.junior.R.layout.junior_settings_activity_modify_password);
      sKeys.put("layout/junior_settings_activity_modify_phone_0", com.obvalia.junior.R.layout.junior_settings_activity_modify_phone);
      sKeys.put("layout/junior_settings_activity_modify_phone_input_vcode_0", com.obvalia.junior.R.layout.junior_settings_activity_modify_phone_input_vcode);
      sKeys.put("layout/junior_settings_activity_modify_sign_0", com.obvalia.junior.R.layout.junior_settings_activity_modify_sign);
      sKeys.put("layout/junior_settings_fragment_account_info_0", com.obvalia.junior.R.layout.junior_settings_fragment_account_info);
      sKeys.put("layout/login_view_input_picture_code_0", com.obvalia.junior.R.layout.login_view_input_picture_code);
      sKeys.put("layout/login_view_input_verify_code_0", com.obvalia.junior.R.layout.login_view_input_verify_code);
    }
  }
}
