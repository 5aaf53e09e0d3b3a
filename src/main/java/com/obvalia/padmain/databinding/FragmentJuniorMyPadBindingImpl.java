/*
 * Builds the binding for a thirteen-view layout that has no variables, so binding here is only
 * bookkeeping. mapBindings fills a fourteen-slot array using the static id map, and the private
 * constructor casts each slot into its field. A lock-guarded dirty flag records whether a rebind
 * is still pending.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvalia.padmain.R;

public class FragmentJuniorMyPadBindingImpl extends FragmentJuniorMyPadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts, so mapBindings resolves only the views listed below.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.ivAvatar, 1);
    sViewsWithIds.put(R.id.tvNickName, 2);
    sViewsWithIds.put(R.id.tvId, 3);
    sViewsWithIds.put(R.id.accountSettingView, 4);
    sViewsWithIds.put(R.id.domesticOnlyView, 5);
    sViewsWithIds.put(R.id.tvLevel, 6);
    sViewsWithIds.put(R.id.tvStudyLength, 7);
    sViewsWithIds.put(R.id.achievementView, 8);
    sViewsWithIds.put(R.id.tvAchievementCount, 9);
    sViewsWithIds.put(R.id.weeklyReportView, 10);
    sViewsWithIds.put(R.id.monthlyReportView, 11);
    sViewsWithIds.put(R.id.viewPager, 12);
    sViewsWithIds.put(R.id.indicatorContainer, 13);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentJuniorMyPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots: the root at 0 plus thirteen ids numbered 1 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentJuniorMyPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's real class, or construction throws ClassCastException. For
    // example, R.id.ivAvatar maps to 1, so bindings[1] is cast to ImageView and passed fifth, as
    // ivAvatar.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[12]
        , (android.widget.TextView) bindings[10]);
    // The root slot must hold a LinearLayout, or this cast throws.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 1, so hasPendingBindings returns true until the scheduled rebind runs.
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
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
