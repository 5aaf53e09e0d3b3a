/*
 * Lets data binding turn a layout resource id and an inflated view into the right binding class
 * for the nine settings layouts. Each R.layout id is first mapped to a local number from 1 to 9.
 * The root view's tag, of the form "layout/<name>_0", must then match before the implementation
 * class is built. getLayoutId goes the other way, from a tag to an R.layout id, and
 * convertBrIdToString turns BR ids back into names. The base adapters mapper is listed as a
 * dependency for everything else.
 */
package com.obvalia.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.settings.databinding.ActivityCancelAccountBindingImpl;
import com.obvalia.settings.databinding.ActivityMediaPlayerSelectBindingImpl;
import com.obvalia.settings.databinding.ActivitySettingBindingImpl;
import com.obvalia.settings.databinding.ActivityTranslationLanguageBindingImpl;
import com.obvalia.settings.databinding.ActivtiyChangeLanguageBindingImpl;
import com.obvalia.settings.databinding.FragmentChangeLanguageBindingImpl;
import com.obvalia.settings.databinding.FragmentSettingBindingImpl;
import com.obvalia.settings.databinding.FragmentUniversalBindingImpl;
import com.obvalia.settings.databinding.ItemLanguageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYCANCELACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYMEDIAPLAYERSELECT = 2;

  private static final int LAYOUT_ACTIVITYSETTING = 3;

  private static final int LAYOUT_ACTIVITYTRANSLATIONLANGUAGE = 4;

  private static final int LAYOUT_ACTIVTIYCHANGELANGUAGE = 5;

  private static final int LAYOUT_FRAGMENTCHANGELANGUAGE = 6;

  private static final int LAYOUT_FRAGMENTSETTING = 7;

  private static final int LAYOUT_FRAGMENTUNIVERSAL = 8;

  private static final int LAYOUT_ITEMLANGUAGE = 9;

  /**
   * Keyed by R.layout id and valued by the local numbers above, with room for all nine entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.activity_cancel_account, LAYOUT_ACTIVITYCANCELACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.activity_media_player_select, LAYOUT_ACTIVITYMEDIAPLAYERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.activity_translation_language, LAYOUT_ACTIVITYTRANSLATIONLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.activtiy_change_language, LAYOUT_ACTIVTIYCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.fragment_change_language, LAYOUT_FRAGMENTCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.fragment_universal, LAYOUT_FRAGMENTUNIVERSAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.settings.R.layout.item_language, LAYOUT_ITEMLANGUAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_setting gives 3, while an id from another module gives 0 and
    // leads to a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no data-binding tag fails here instead of being bound by
      // position.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. Any other tag, such as one with a suffix
      // other than _0, throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCANCELACCOUNT: {
          if ("layout/activity_cancel_account_0".equals(tag)) {
            return new ActivityCancelAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cancel_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAPLAYERSELECT: {
          if ("layout/activity_media_player_select_0".equals(tag)) {
            return new ActivityMediaPlayerSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_player_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSLATIONLANGUAGE: {
          if ("layout/activity_translation_language_0".equals(tag)) {
            return new ActivityTranslationLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_translation_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVTIYCHANGELANGUAGE: {
          if ("layout/activtiy_change_language_0".equals(tag)) {
            return new ActivtiyChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activtiy_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGELANGUAGE: {
          if ("layout/fragment_change_language_0".equals(tag)) {
            return new FragmentChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNIVERSAL: {
          if ("layout/fragment_universal_0".equals(tag)) {
            return new FragmentUniversalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_universal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGE: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table, since every case above either returns or
    // throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag missing from the table, gives 0, the value that stands for no layout
    // here.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_language_0" gives R.layout.item_language.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles layouts with several root views. Every path returns null or throws: a known layout
    // whose first view has no tag throws, and any other input returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the names for the ids in BR, with the same numbers.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "item");
      sKeys.put(3, "presenter");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Its keys are the tags that getDataBinder accepts, each mapped back to its R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_cancel_account_0", com.obvalia.settings.R.layout.activity_cancel_account);
      sKeys.put("layout/activity_media_player_select_0", com.obvalia.settings.R.layout.activity_media_player_select);
      sKeys.put("layout/activity_setting_0", com.obvalia.settings.R.layout.activity_setting);
      sKeys.put("layout/activity_translation_language_0", com.obvalia.settings.R.layout.activity_translation_language);
      sKeys.put("layout/activtiy_change_language_0", com.obvalia.settings.R.layout.activtiy_change_language);
      sKeys.put("layout/fragment_change_language_0", com.obvalia.settings.R.layout.fragment_change_language);
      sKeys.put("layout/fragment_setting_0", com.obvalia.settings.R.layout.fragment_setting);
      sKeys.put("layout/fragment_universal_0", com.obvalia.settings.R.layout.fragment_universal);
      sKeys.put("layout/item_language_0", com.obvalia.settings.R.layout.item_language);
    }
  }
}
