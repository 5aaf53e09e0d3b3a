/*
 * Binds the order item layout: a LinearLayout root in slot 0 plus thirty views found by id in
 * slots 1 to 30. The public constructor has mapBindings fill a 31-slot array from the view tree;
 * the private one casts every slot to the type the superclass expects and passes them in order,
 * keeping only the root itself. One dirty-flag word, read and written under this object's lock,
 * records whether a rebind is pending. Since no variables or observed fields exist,
 * executeBindings only resets that word.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AfterClassItemOrderBindingImpl extends AfterClassItemOrderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // No included layouts are used.
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    // root_view is slot 1, not slot 0; slot 0 is the layout root kept in mboundView0.
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.root_view, 1);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.name_view, 2);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.status_icon, 3);
    // avatar_view in slot 4 is later cast to CornerImageView.
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.avatar_view, 4);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.info_layout, 5);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.status_view, 6);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.subtitle_view, 7);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.hint_view, 8);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.right_actions, 9);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.rating_view, 10);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.status_divider, 11);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.left_actions, 12);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.time_view, 13);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.date_view, 14);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.action_icon, 15);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.footer_view, 16);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.footer_divider, 17);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.tag_layout, 18);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.price_view, 19);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.content_layout, 20);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.duration_view, 21);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.level_view, 22);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.divider, 23);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.card_divider, 24);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.overlay_container, 25);
    // animation_view in slot 26 is later cast to LottieAnimationView.
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.animation_view, 26);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.title_view, 27);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.bottom_divider, 28);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.badge_container, 29);
    // label_view takes the highest slot, 30, which is why the array below needs 31 entries.
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.label_view, 30);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AfterClassItemOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 31 is the root slot plus the thirty mapped ids; a new id needs its own slot number and this
    // count raised to match.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  private AfterClassItemOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Count 0 means no observable fields. The casts run slot by slot in superclass parameter
    // order, e.g. bindings[4] becomes avatarView as a CornerImageView and bindings[20]
    // contentLayout as a ConstraintLayout; a mismatch with the layout's real view type throws
    // ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (com.obvalia.talk.baseui.widgets.CornerImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.view.View) bindings[23]
        , (android.view.View) bindings[24]
        , (android.widget.FrameLayout) bindings[25]
        , (com.airbnb.lottie.LottieAnimationView) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (android.view.View) bindings[28]
        , (android.widget.FrameLayout) bindings[29]
        , (android.widget.TextView) bindings[30]
        );
    // Slot 0 is the layout root, distinct from the root_view field in slot 1.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Puts this binding on the root view so a later bind on it finds this object instead of
    // mapping again.
    setRootTag(root);
    // Sets the dirty bit and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used; the all-ones initial value is replaced, leaving 1.
        mDirtyFlags = 0x1L;
    }
    // Queues executeBindings for a later pass rather than running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction or invalidateAll until executeBindings clears the word.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so every id is refused and nothing is stored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no change ever triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and reset happen as one step under the lock, so a pending flag is never half-cleared.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
