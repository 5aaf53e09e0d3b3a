/*
 * Builds the home page binding. One mapBindings pass fills a 20-slot array, the constructor casts
 * each slot to its view type, and a single dirty bit is then set. Because the layout has no
 * variables, rebinding only clears that bit and no view is changed. Every read and write of
 * mDirtyFlags happens inside synchronized(this).
 */
package com.rendavel.junior.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SingaporeMathHomeFragmentBindingImpl extends SingaporeMathHomeFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // With no included layouts, every view is reached by its id alone.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(com.rendavel.junior.home.R.id.refresh_layout, 1);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.scroll_view, 2);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.scroll_header_container, 3);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.header_view, 4);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.banner_view, 5);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.top_card_container, 6);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.top_card_title, 7);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.top_card_subtitle, 8);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.top_card_button, 9);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.trial_container, 10);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.trial_icon, 11);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.trial_title, 12);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.trial_button_text, 13);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.trial_arrow_icon, 14);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.user_container, 15);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.personal_banner_view, 16);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.advertise_view, 17);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.loading_layout, 18);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.loading_animation_view, 19);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public SingaporeMathHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots: the root FrameLayout at 0 plus the 19 ids mapped above, in slots 1 through 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private SingaporeMathHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the class the layout declares at that id. A mismatch throws
    // ClassCastException here, at construction, while two views of the same class in swapped slots
    // pass unnoticed.
    super(bindingComponent, root, 0
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (android.widget.ScrollView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.rendavel.home.singaporemath.view.SingaporeHomeHeaderView) bindings[4]
        , (com.obvalia.baselogic.banner.ShadowedBannerView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.FrameLayout) bindings[15]
        , (com.obvalia.baselogic.banner.ShadowedBannerView) bindings[16]
        , (com.rendavel.home.junior.view.HomeAdvertiseView) bindings[17]
        , (android.widget.FrameLayout) bindings[18]
        , (com.obvalia.talk.baseui.widgets.AnimationView) bindings[19]);
    // Slot 0 is the root, so the layout's outermost view must be a FrameLayout for this cast to
    // succeed.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Removes the tag that mapBindings used to pick out the root.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view as its tag.
    setRootTag(root);
    // Called last, so the pending bit is set only after every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit, since the layout has no variables.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings runs once.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields were registered, so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the bit. The home page views are driven through the public fields, not from
      // here.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
