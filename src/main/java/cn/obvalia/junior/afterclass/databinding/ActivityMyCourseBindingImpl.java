/*
 * Holds typed references to the four id'd views of a layout rooted in a LinearLayout: a navigation
 * bar, two FrameLayouts and an ImageView. The public constructor has mapBindings walk the root
 * into a slot array guided by sViewsWithIds. The private constructor casts those slots into the
 * base class fields, and invalidateAll then schedules a first pass. The binding takes no variables
 * and observes no fields, so its dirty flag only ever holds the one bit that invalidateAll sets.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMyCourseBindingImpl extends ActivityMyCourseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.nav_bar, 1);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.vg_ranking, 2);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.img_ranking, 3);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.fragment_container, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMyCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 5 covers slot 0 for the root plus slots 1 to 4 from sViewsWithIds; every slot
    // number in that map must stay below this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityMyCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 fits onFieldChange, which watches nothing. Each cast assumes the
    // layout still declares that view class under that id.
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.NavigationBarNew) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value of mDirtyFlags with bit 1 and requests a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
