/*
 * Lets data binding find the binding class for each of this module's six layouts and translate
 * between tags, layout ids and variable names. getDataBinder maps a layout resource id to a small
 * local index, checks the root view's tag against the expected "layout/<name>_0" and constructs
 * the matching Impl; getLayoutId and convertBrIdToString run the reverse lookups from two lazily
 * built tables. collectDependencies lists the mappers of the libraries this module builds on, so
 * their layouts are found as well.
 */
package com.obvalia.junior.starcoin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.junior.starcoin.databinding.ActivityMyStarCoinBindingImpl;
import com.obvalia.junior.starcoin.databinding.ActivityMyStarCoinPadBindingImpl;
import com.obvalia.junior.starcoin.databinding.DialogStarCoinBindingImpl;
import com.obvalia.junior.starcoin.databinding.DialogStarCoinPadBindingImpl;
import com.obvalia.junior.starcoin.databinding.ViewStarCoinBindingImpl;
import com.obvalia.junior.starcoin.databinding.ViewStarCoinPadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes: resource id, local index and view tag
 * "layout/<name>_0" of each.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get answers 0 for an unknown key, and
   * getDataBinder reads 0 as a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITY_MY_STAR_COIN = 1;

  private static final int LAYOUT_ACTIVITY_MY_STAR_COIN_PAD = 2;

  private static final int LAYOUT_DIALOG_STAR_COIN = 3;

  private static final int LAYOUT_DIALOG_STAR_COIN_PAD = 4;

  private static final int LAYOUT_JUNIOR_STAR_COIN_VIEW_STAR_COIN = 5;

  private static final int LAYOUT_VIEW_STAR_COIN_PAD = 6;

  /**
   * Sized for the six layouts and filled once when the class is initialised.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.starcoin.R.layout.activity_my_star_coin, LAYOUT_ACTIVITY_MY_STAR_COIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.starcoin.R.layout.activity_my_star_coin_pad, LAYOUT_ACTIVITY_MY_STAR_COIN_PAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.starcoin.R.layout.dialog_star_coin, LAYOUT_DIALOG_STAR_COIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.starcoin.R.layout.dialog_star_coin_pad, LAYOUT_DIALOG_STAR_COIN_PAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.starcoin.R.layout.junior_star_coin_view_star_coin, LAYOUT_JUNIOR_STAR_COIN_VIEW_STAR_COIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.starcoin.R.layout.view_star_coin_pad, LAYOUT_VIEW_STAR_COIN_PAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_star_coin gives 3, so the LAYOUT_DIALOG_STAR_COIN case runs; a
    // layout id from another module gives 0, skips the switch and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what each case compares against; without one no case can match, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_MY_STAR_COIN: {
          // Only the exact tag "layout/activity_my_star_coin_0" passes; any other non-null tag
          // throws IllegalArgumentException naming the layout and the tag received.
          if ("layout/activity_my_star_coin_0".equals(tag)) {
            return new ActivityMyStarCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_star_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_MY_STAR_COIN_PAD: {
          if ("layout/activity_my_star_coin_pad_0".equals(tag)) {
            return new ActivityMyStarCoinPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_star_coin_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_STAR_COIN: {
          if ("layout/dialog_star_coin_0".equals(tag)) {
            return new DialogStarCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_star_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_STAR_COIN_PAD: {
          if ("layout/dialog_star_coin_pad_0".equals(tag)) {
            return new DialogStarCoinPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_star_coin_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_STAR_COIN_VIEW_STAR_COIN: {
          // The binding class here is ViewStarCoinBindingImpl, whose name drops the layout's
          // "junior_star_coin_" prefix, while the tag check uses the full layout name.
          if ("layout/junior_star_coin_view_star_coin_0".equals(tag)) {
            return new ViewStarCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_star_coin_view_star_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEW_STAR_COIN_PAD: {
          if ("layout/view_star_coin_pad_0".equals(tag)) {
            return new ViewStarCoinPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_star_coin_pad is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Overload for a layout bound from several root views; a null or empty array gives null before
    // any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case, so a known layout whose first view carries a tag still ends in
      // null, while an untagged first view throws as above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of getDataBinder's tag check: "layout/dialog_star_coin_0" gives
    // R.layout.dialog_star_coin, and a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 5 gives null; 3 gives "padView".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added; each call returns new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Names match the constants in BR index for index; 0, "_all", is the id data binding uses to
      // mean every variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "list");
      sKeys.put(2, "mallList");
      sKeys.put(3, "padView");
      sKeys.put(4, "shopList");
      sKeys.put(5, "starCoinView");
    }
  }

  /**
   * Built on the first getLayoutId call for the same reason; its keys are exactly the tags
   * getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_my_star_coin_0", com.obvalia.junior.starcoin.R.layout.activity_my_star_coin);
      sKeys.put("layout/activity_my_star_coin_pad_0", com.obvalia.junior.starcoin.R.layout.activity_my_star_coin_pad);
      sKeys.put("layout/dialog_star_coin_0", com.obvalia.junior.starcoin.R.layout.dialog_star_coin);
      sKeys.put("layout/dialog_star_coin_pad_0", com.obvalia.junior.starcoin.R.layout.dialog_star_coin_pad);
      sKeys.put("layout/junior_star_coin_view_star_coin_0", com.obvalia.junior.starcoin.R.layout.junior_star_coin_view_star_coin);
      sKeys.put("layout/view_star_coin_pad_0", com.obvalia.junior.starcoin.R.layout.view_star_coin_pad);
    }
  }
}
