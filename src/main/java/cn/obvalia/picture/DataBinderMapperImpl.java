/*
 * Turns a layout resource id into a binding object for the picture module's two screens. The id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local code. The root view's tag
 * is then checked against the expected "layout/<name>_0" string before the matching BindingImpl is
 * built. getLayoutId does the reverse, from tag string to resource id, and convertBrIdToString
 * names variable ids. The two lookup tables live in nested holder classes, which the JVM
 * initializes on first use.
 */
package cn.obvalia.picture;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.picture.databinding.ActivitySelectPicturesBindingImpl;
import cn.obvalia.picture.databinding.ActivityShowBigPictureBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the picture module's layouts to their binding classes. Layouts from other modules are left
 * to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "not this module's layout".
   */
  private static final int LAYOUT_ACTIVITYSELECTPICTURES = 1;

  private static final int LAYOUT_ACTIVITYSHOWBIGPICTURE = 2;

  /**
   * Capacity 2 matches the two layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_pictures, LAYOUT_ACTIVITYSELECTPICTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_big_picture, LAYOUT_ACTIVITYSHOWBIGPICTURE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module is absent here and comes back as 0, which skips straight to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root must carry the tag "layout/<name>_0"; a missing tag throws, and any other value
      // throws IllegalArgumentException naming the received tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag its layout's root is given, so a view inflated from a
      // different layout cannot be bound by mistake.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSELECTPICTURES: {
          if("layout/activity_select_pictures_0".equals(tag)) {
            return new ActivitySelectPicturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_pictures is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOWBIGPICTURE: {
          if("layout/activity_show_big_picture_0".equals(tag)) {
            return new ActivityShowBigPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_big_picture is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own layoutId.
    return null;
  }

  /**
   * For a known layout this only checks that the first root has a tag; it returns null for every
   * input, since no case builds a binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_show_big_picture_0" gives R.layout.activity_show_big_picture,
    // while any unlisted tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so every other id yields null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below; they are returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Maps variable ids to their names; here it holds only _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by root tag, this is the inverse of INTERNAL_LAYOUT_ID_LOOKUP, and its capacity is
     * sized for the same two layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_select_pictures_0", R.layout.activity_select_pictures);
      sKeys.put("layout/activity_show_big_picture_0", R.layout.activity_show_big_picture);
    }
  }
}
