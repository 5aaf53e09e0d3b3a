/*
 * Creates the binding for junior_settings_fragment_account_info by letting mapBindings walk the
 * inflated tree once and fill a 21-slot array, then casting slots 1 to 20 into the parent's fields
 * and keeping slot 0 as the root LinearLayout. sViewsWithIds and the cast order together decide
 * which field gets which view, so an id such as password_row ends up in extraRow. Binding state is
 * one long, mDirtyFlags, read and written under this object's lock in each method; invalidateAll
 * sets it, and executeBindings clears it without writing to any view.
 */
package com.obvalia.junior.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorSettingsFragmentAccountInfoBindingImpl extends JuniorSettingsFragmentAccountInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keys are view ids, values are slot indexes 1 to 20; moving an entry changes which parent field
   * the view lands in, and the cast at that slot must still match the view's class.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.junior.R.id.nav_bar, 1);
    sViewsWithIds.put(com.obvalia.junior.R.id.img_avatar, 2);
    sViewsWithIds.put(com.obvalia.junior.R.id.nickname_row, 3);
    sViewsWithIds.put(com.obvalia.junior.R.id.english_name_row, 4);
    sViewsWithIds.put(com.obvalia.junior.R.id.gender_male, 5);
    sViewsWithIds.put(com.obvalia.junior.R.id.gender_female, 6);
    sViewsWithIds.put(com.obvalia.junior.R.id.birthday_row, 7);
    sViewsWithIds.put(com.obvalia.junior.R.id.inter_hidden_row, 8);
    sViewsWithIds.put(com.obvalia.junior.R.id.inter_hidden_divider, 9);
    sViewsWithIds.put(com.obvalia.junior.R.id.phone_row, 10);
    sViewsWithIds.put(com.obvalia.junior.R.id.extra_space, 11);
    sViewsWithIds.put(com.obvalia.junior.R.id.password_row, 12);
    sViewsWithIds.put(com.obvalia.junior.R.id.extra_divider, 13);
    sViewsWithIds.put(com.obvalia.junior.R.id.student_extra_section, 14);
    sViewsWithIds.put(com.obvalia.junior.R.id.text_intro_row, 15);
    sViewsWithIds.put(com.obvalia.junior.R.id.tv_intro, 16);
    sViewsWithIds.put(com.obvalia.junior.R.id.voice_intro_row, 17);
    sViewsWithIds.put(com.obvalia.junior.R.id.voice_play_view, 18);
    sViewsWithIds.put(com.obvalia.junior.R.id.student_identity_row, 19);
    sViewsWithIds.put(com.obvalia.junior.R.id.tv_switch, 20);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public JuniorSettingsFragmentAccountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 21 is the largest slot, 20, plus one; slot 0 is the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  /**
   * Casts follow the parent constructor's parameter order, so slot 9 goes to interHiddenDivider
   * and slot 12 to extraRow; slots 9, 11 and 13 are cast only to View. A view of the wrong class
   * throws ClassCastException.
   */
  private JuniorSettingsFragmentAccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.NavigationBarNew) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (com.obvalia.talk.baseui.utils.voice.view.VoicePlayView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * True from construction until executeBindings first runs, because mDirtyFlags starts all ones
   * and invalidateAll sets it to 1.
   */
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

  /**
   * Zeroes mDirtyFlags under the lock, ending the pending state reported by hasPendingBindings; no
   * view is written.
   */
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
