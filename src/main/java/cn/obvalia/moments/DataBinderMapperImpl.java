/*
 * Resolves bindings for three layouts of the moments module. getDataBinder turns an Android layout
 * id into a local index from 1 to 3 and checks the root's tag before building the matching binding
 * class. getLayoutId goes the other way, from a tag such as layout/moments_view_podcast_fragment_0
 * to its layout id. collectDependencies returns seven further mappers.
 */
package cn.obvalia.moments;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.moments.databinding.MomentsActivityTopicMonmentsBindingImpl;
import cn.obvalia.moments.databinding.MomentsFragmentTopicMonmentsBindingImpl;
import cn.obvalia.moments.databinding.MomentsViewPodcastFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the moments module's layouts to their binding classes. Layouts from other modules are left
 * to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, which getDataBinder
   * reads as not found.
   */
  private static final int LAYOUT_MOMENTSACTIVITYTOPICMONMENTS = 1;

  private static final int LAYOUT_MOMENTSFRAGMENTTOPICMONMENTS = 2;

  private static final int LAYOUT_MOMENTSVIEWPODCASTFRAGMENT = 3;

  /**
   * Adding a layout needs an entry here, a case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.moments_activity_topic_monments, LAYOUT_MOMENTSACTIVITYTOPICMONMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.moments_fragment_topic_monments, LAYOUT_MOMENTSFRAGMENTTOPICMONMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.moments_view_podcast_fragment, LAYOUT_MOMENTSVIEWPODCASTFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means the id does not belong to this module, and the method returns null.
    if(localizedLayoutId > 0) {
      // The root must carry the tag "layout/<name>_0"; a missing tag throws, and any other value
      // throws IllegalArgumentException naming the received tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MOMENTSACTIVITYTOPICMONMENTS: {
          // For example, moments_activity_topic_monments maps to 1, and a root tagged
          // layout/moments_activity_topic_monments_0 yields
          // MomentsActivityTopicMonmentsBindingImpl; any other tag for that layout throws.
          if("layout/moments_activity_topic_monments_0".equals(tag)) {
            return new MomentsActivityTopicMonmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for moments_activity_topic_monments is invalid. Received: " + tag);
        }
        case  LAYOUT_MOMENTSFRAGMENTTOPICMONMENTS: {
          if("layout/moments_fragment_topic_monments_0".equals(tag)) {
            return new MomentsFragmentTopicMonmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for moments_fragment_topic_monments is invalid. Received: " + tag);
        }
        case  LAYOUT_MOMENTSVIEWPODCASTFRAGMENT: {
          if("layout/moments_view_podcast_fragment_0".equals(tag)) {
            return new MomentsViewPodcastFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for moments_view_podcast_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of the three layouts has several roots, so even a known id with a tagged first view
    // ends in null.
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
    // Tags are matched exactly; a tag that is not listed gives 0, as does null above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0, _all, has a name; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are built on every call; the capacity 7 matches the
    // seven adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    result.add(new cn.obvalia.picture.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/moments_activity_topic_monments_0", R.layout.moments_activity_topic_monments);
      sKeys.put("layout/moments_fragment_topic_monments_0", R.layout.moments_fragment_topic_monments);
      sKeys.put("layout/moments_view_podcast_fragment_0", R.layout.moments_view_podcast_fragment);
    }
  }
}
