/*
 * Builds the binding for junior_settings_activity_modify_adio_intro by walking the inflated tree
 * once and casting what it finds into the parent's fields. The public constructor has mapBindings
 * fill an array using sViewsWithIds, and the private one casts each slot, keeps the root, tags it
 * and schedules a first bind. The long mDirtyFlags, read and written under this object's lock in
 * every method, records whether a bind is pending; with no bound values, executeBindings just
 * clears it.
 */
package com.obvalia.junior.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorSettingsActivityModifyAdioIntroBindingImpl extends JuniorSettingsActivityModifyAdioIntroBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.junior.R.id.nav_bar, 1);
    sViewsWithIds.put(com.obvalia.junior.R.id.tv_tip, 2);
    sViewsWithIds.put(com.obvalia.junior.R.id.voice_play_view, 3);
    sViewsWithIds.put(com.obvalia.junior.R.id.tv_status, 4);
    sViewsWithIds.put(com.obvalia.junior.R.id.record_area, 5);
    sViewsWithIds.put(com.obvalia.junior.R.id.voice_record_view, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Count 7 covers slot 0 for the root plus slots 1 to 6 from sViewsWithIds; it must exceed the
   * largest slot or that slot has no place in the array.
   */
  public JuniorSettingsActivityModifyAdioIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  /**
   * Slots 1 to 6 go to the parent in its parameter order with 0 local fields; a view of another
   * class in a slot throws ClassCastException.
   */
  private JuniorSettingsActivityModifyAdioIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.NavigationBarNew) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.obvalia.talk.baseui.utils.voice.view.VoicePlayView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (com.obvalia.talk.baseui.utils.voice.VoiceRecordClickAndWaitView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer left mDirtyFlags all ones; this resets it to 1 and requests the first
    // rebind.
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
    boolean variableSet = true;
      return variableSet;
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
