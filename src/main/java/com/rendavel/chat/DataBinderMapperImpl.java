/*
 * Turns this module's five layout resource ids into binding objects and answers the reverse
 * lookups that the data binding runtime asks for. A layout id is first mapped to a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the
 * expected tag before the matching binding is built. Tags map back to layout ids through
 * InnerLayoutIdLookup, and variable ids map to names through InnerBrLookup. Layouts of other
 * modules are left to the mappers that collectDependencies lists.
 */
package com.rendavel.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.chat.databinding.ChatActivityGroupDiscoverBindingImpl;
import com.rendavel.chat.databinding.ChatActivityGroupInfoBindingImpl;
import com.rendavel.chat.databinding.ChatActivitySearchUserBindingImpl;
import com.rendavel.chat.databinding.ChatActivityShareBindingImpl;
import com.rendavel.chat.databinding.FragmentMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get gives 0 for an absent key, so 0 has to
   * mean that the layout is not in this module.
   */
  private static final int LAYOUT_CHATACTIVITYGROUPDISCOVER = 1;

  private static final int LAYOUT_CHATACTIVITYGROUPINFO = 2;

  private static final int LAYOUT_CHATACTIVITYSEARCHUSER = 3;

  private static final int LAYOUT_CHATACTIVITYSHARE = 4;

  private static final int LAYOUT_FRAGMENTMESSAGE = 5;

  /**
   * Keyed by resource id with the local number as value; its capacity of 5 matches the five
   * layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.chat.R.layout.chat_activity_group_discover, LAYOUT_CHATACTIVITYGROUPDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.chat.R.layout.chat_activity_group_info, LAYOUT_CHATACTIVITYGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.chat.R.layout.chat_activity_search_user, LAYOUT_CHATACTIVITYSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.chat.R.layout.chat_activity_share, LAYOUT_CHATACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.chat.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The runtime asks these mappers about layouts that this one does not know, so a layout from
    // the base modules or the task cache module is still bound.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id of another module gives 0 here and falls through to null. For example,
    // chat_activity_share maps to 4 and reaches the fourth case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag such as layout/fragment_message_0, and an untagged root
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHATACTIVITYGROUPDISCOVER: {
          // The tag has to be this exact layout's tag, so a view inflated from a different layout
          // but passed with this id throws rather than getting the wrong binding class.
          if ("layout/chat_activity_group_discover_0".equals(tag)) {
            return new ChatActivityGroupDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_activity_group_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATACTIVITYGROUPINFO: {
          if ("layout/chat_activity_group_info_0".equals(tag)) {
            return new ChatActivityGroupInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_activity_group_info is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATACTIVITYSEARCHUSER: {
          if ("layout/chat_activity_search_user_0".equals(tag)) {
            return new ChatActivitySearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_activity_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATACTIVITYSHARE: {
          if ("layout/chat_activity_share_0".equals(tag)) {
            return new ChatActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked, and only for this module's layouts; an untagged first
    // view throws, and every other path returns null.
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
    // SparseArray.get gives null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds one entry because BR declares only _all; as a nested class it is filled the first time
   * convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverses INTERNAL_LAYOUT_ID_LOOKUP, mapping each root tag to its layout resource id, and is
   * filled the first time getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/chat_activity_group_discover_0", com.rendavel.chat.R.layout.chat_activity_group_discover);
      sKeys.put("layout/chat_activity_group_info_0", com.rendavel.chat.R.layout.chat_activity_group_info);
      sKeys.put("layout/chat_activity_search_user_0", com.rendavel.chat.R.layout.chat_activity_search_user);
      sKeys.put("layout/chat_activity_share_0", com.rendavel.chat.R.layout.chat_activity_share);
      sKeys.put("layout/fragment_message_0", com.rendavel.chat.R.layout.fragment_message);
    }
  }
}
