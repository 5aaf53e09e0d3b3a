/*
 * Binds the order fragment layout, whose root is a ConstraintLayout, with no data variables. Its
 * constructor runs mapBindings over nine slots, casts slots 1 to 8 and passes them up, keeps slot
 * 0 as the root, and marks the one dirty bit. Later passes only clear that bit, and setVariable
 * and onFieldChange turn every request down.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewJuniorOrderFragmentBindingImpl extends ViewJuniorOrderFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.title_bar_container, 1);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.iv10_times, 2);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.iv_ranking, 3);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.iv_badge, 4);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.iv_badge_dot, 5);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.cl_playback_remind, 6);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.vf_playback_remind, 7);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.query_list_view, 8);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ViewJuniorOrderFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine is the root plus the eight ids mapped in the static block. Each new id needs a slot
    // here and a cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ViewJuniorOrderFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (com.obvalia.talk.baseui.widgets.SmartImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ViewFlipper) bindings[7]
        , (cn.cydevex.ui.widget.queryview.QueryListView2) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last so that the dirty bit and the rebind request come after every field, including
    // mboundView0, is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones start value, leaving 0x1 as the only pending bit.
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
    // The lock pairs with invalidateAll and hasPendingBindings, so a check from another thread
    // sees either the bit or zero.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
