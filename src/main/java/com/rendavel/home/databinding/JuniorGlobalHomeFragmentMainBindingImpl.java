package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorGlobalHomeFragmentMainBindingImpl extends JuniorGlobalHomeFragmentMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(com.rendavel.home.R.id.refresh_view, 1);
    sViewsWithIds.put(com.rendavel.home.R.id.scroll_view, 2);
    sViewsWithIds.put(com.rendavel.home.R.id.content, 3);
    sViewsWithIds.put(com.rendavel.home.R.id.banner_view, 4);
    sViewsWithIds.put(com.rendavel.home.R.id.order_card_view, 5);
    sViewsWithIds.put(com.rendavel.home.R.id.trial_card_view, 6);
    sViewsWithIds.put(com.rendavel.home.R.id.apply_trial_button, 7);
    sViewsWithIds.put(com.rendavel.home.R.id.shortcut_list, 8);
    sViewsWithIds.put(com.rendavel.home.R.id.important_notice_view, 9);
    sViewsWithIds.put(com.rendavel.home.R.id.poster_view, 10);
    sViewsWithIds.put(com.rendavel.home.R.id.course_ads_view, 11);
    sViewsWithIds.put(com.rendavel.home.R.id.rec_teacher_view, 12);
    sViewsWithIds.put(com.rendavel.home.R.id.navigation_bar, 13);
    sViewsWithIds.put(com.rendavel.home.R.id.loading_view, 14);
  }

  public JuniorGlobalHomeFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private JuniorGlobalHomeFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (com.obvalia.talk.baseui.widgets.ObservableScrollView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.obvalia.baselogic.banner.ShadowedBannerView) bindings[4]
        , (com.rendavel.junior.view.HomepageOrderCard) bindings[5]
        , (com.rendavel.junior.view.HomepageTrialCard) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.obvalia.baselogic.widgets.ImportantNoticeView) bindings[9]
        , (com.rendavel.home.junior.view.HomePosterView) bindings[10]
        , (com.rendavel.home.junior.view.HomepageCourseAdsView) bindings[11]
        , (com.rendavel.home.junior.view.HomepagerRecTeacherView) bindings[12]
        , (com.rendavel.home.junior.view.NavigationBarHomepageGlobal) bindings[13]
        , (com.obvalia.talk.baseui.widgets.AnimationView) bindings[14]);
    this.rootView.setTag(null);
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
