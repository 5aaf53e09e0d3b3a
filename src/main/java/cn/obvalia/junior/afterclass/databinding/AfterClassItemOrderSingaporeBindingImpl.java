/*
 * Builds the Singapore binding from an inflated tree. A static table maps 32 view ids to slots 1
 * to 32, mapBindings fills a 33-slot array in one walk, and the constructor passes slots 1 to 32
 * to the base class by position and keeps slot 0, the top LinearLayout. No variables or
 * observables are bound, so a rebind only clears the pending flag: invalidateAll sets it and
 * requests a pass, executeBindings resets it, and hasPendingBindings reads it. Outside its
 * initializer, the flag is read and written only inside synchronized(this) blocks.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AfterClassItemOrderSingaporeBindingImpl extends AfterClassItemOrderSingaporeBinding {

  /**
   * Null because there are no included layouts for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each R.id to the index in the bindings array where mapBindings stores the view with that
   * id.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.root_view, 1);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.name_view, 2);
    // count_view and note_view take slots 3 and 4. Every later id is numbered two higher than in
    // the pad table, e.g. price_view is 21 here and 19 there.
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.count_view, 3);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.note_view, 4);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.status_icon, 5);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.avatar_view, 6);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.info_layout, 7);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.status_view, 8);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.subtitle_view, 9);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.hint_view, 10);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.right_actions, 11);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.rating_view, 12);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.status_divider, 13);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.left_actions, 14);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.time_view, 15);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.date_view, 16);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.action_icon, 17);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.footer_view, 18);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.footer_divider, 19);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.tag_layout, 20);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.price_view, 21);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.content_layout, 22);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.duration_view, 23);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.level_view, 24);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.divider, 25);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.card_divider, 26);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.overlay_container, 27);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.animation_view, 28);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.title_view, 29);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.bottom_divider, 30);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.badge_container, 31);
    // The highest slot is 32, so mapBindings is asked for 33 slots. A new id would need slot 33
    // and a count of 34.
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.label_view, 32);
  }

  /**
   * The layout's top view from slot 0. It has no id entry, so it gets no public field.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AfterClassItemOrderSingaporeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings must fill the array before the private constructor runs, because the this(...)
    // call has to come first.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  private AfterClassItemOrderSingaporeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields, then slots 1 to 32 in the base constructor's parameter order. Each
    // cast throws ClassCastException if the view is of another type, e.g. bindings[22] must be a
    // ConstraintLayout.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (com.obvalia.talk.baseui.widgets.CornerImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.view.View) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.view.View) bindings[25]
        , (android.view.View) bindings[26]
        , (android.widget.FrameLayout) bindings[27]
        , (com.airbnb.lottie.LottieAnimationView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.view.View) bindings[30]
        , (android.widget.FrameLayout) bindings[31]
        , (android.widget.TextView) bindings[32]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Records this binding on the root view so that DataBindingUtil.getBinding on that view
    // returns it.
    setRootTag(root);
    // Runs after every field is set. It replaces the all-ones initial flag with 0x1, which keeps
    // the binding pending until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Any nonzero value counts as pending; only bit 0x1 is ever set here.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Called after the lock is released; the base class schedules the pass that ends in
    // executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The result rests on the flag alone: 0x1 after invalidateAll gives true, and 0 after
    // executeBindings gives false.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is handled, so every id is answered with false and the object is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields registered nothing is observed, and false tells the base class that no
    // rebind is needed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and resetting the flags under the lock is the whole pass, because no expressions are
    // evaluated; afterwards hasPendingBindings returns false.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
