/*
 * Resolves a layout resource id and root view into the data-binding class for this module's two
 * bound layouts. getDataBinder translates the layout id into a private index, checks the root's
 * tag, and builds the matching binding class. It returns null for layouts it does not know, so the
 * mappers listed in collectDependencies can handle them. getLayoutId does the reverse lookup from
 * tag to layout id, and convertBrIdToString serves the one variable name.
 */
package cn.obvalia.videoalbum;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.videoalbum.databinding.VideoAlbumActivityMainBindingImpl;
import cn.obvalia.videoalbum.databinding.VideoRecommendItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal indices start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must
   * mean "not this module's layout".
   */
  private static final int LAYOUT_VIDEOALBUMACTIVITYMAIN = 1;

  private static final int LAYOUT_VIDEORECOMMENDITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_album_activity_main, LAYOUT_VIDEOALBUMACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_recommend_item, LAYOUT_VIDEORECOMMENDITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 here and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A bound layout's root must carry its layout tag. A missing tag is treated as a hard error,
      // not as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIDEOALBUMACTIVITYMAIN: {
          // The tag must match exactly, including the "_0" suffix. A different value for a known
          // layout throws instead of returning null.
          if("layout/video_album_activity_main_0".equals(tag)) {
            return new VideoAlbumActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_album_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEORECOMMENDITEM: {
          if("layout/video_recommend_item_0".equals(tag)) {
            return new VideoRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_recommend_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Neither layout has a multi-root variant. A known id only has its tag checked, and the method
    // then returns null like an unknown one.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same "no layout" value used above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the other modules that hold bindings this one does not. The capacity of
    // 6 matches the six entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  /**
   * The lookup tables sit in nested holder classes, so each one is filled only on first use, when
   * the JVM initializes that class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/video_album_activity_main_0", R.layout.video_album_activity_main);
      sKeys.put("layout/video_recommend_item_0", R.layout.video_recommend_item);
    }
  }
}
