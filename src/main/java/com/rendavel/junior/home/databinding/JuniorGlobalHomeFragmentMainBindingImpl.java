/*
 * Builds the global home fragment binding. A static table puts sixteen view ids in slots 1 to 16,
 * mapBindings fills a seventeen-slot array from the root, and the constructor passes those slots
 * to the parent's fields while keeping slot 0 as the root FrameLayout. The one variable,
 * homecourseData, comes in through setVariable or setHomecourseData, which record it and set dirty
 * bit 0x1 under the object lock. invalidateAll, hasPendingBindings and executeBindings read or
 * reset the same mDirtyFlags.
 */
package com.rendavel.junior.home.databinding;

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
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.rendavel.junior.home.R.id.refresh_view, 1);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.scroll_view, 2);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.content, 3);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.banner_view, 4);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.junior_top_poster_view, 5);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.order_card_view, 6);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.trial_card_view, 7);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.apply_trial_button, 8);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.shortcut_list, 9);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.important_notice_view, 10);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.junior_course_ads_view, 11);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.junior_rec_teacher_view, 12);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.junior_nav_bar, 13);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.junior_prompt_container, 14);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.junior_loading_layout, 15);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.loading_view, 16);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public JuniorGlobalHomeFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: 0 for the root and 1 to 16 for the ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private JuniorGlobalHomeFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 registers no observable fields, so nothing is routed to
    // onFieldChange, which returns false.
    super(bindingComponent, root, 0
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (com.obvalia.talk.baseui.widgets.ObservableScrollView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.obvalia.baselogic.banner.ShadowedBannerView) bindings[4]
        , (com.obvalia.talk.baseui.widgets.CommonAdFloatingButton) bindings[5]
        , (com.rendavel.junior.view.HomepageOrderCard) bindings[6]
        , (com.rendavel.junior.view.HomepageTrialCard) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (com.obvalia.baselogic.widgets.ImportantNoticeView) bindings[10]
        , (com.rendavel.junior.view.HomepageCourseAdsView) bindings[11]
        , (com.rendavel.junior.view.HomepagerRecTeacherView) bindings[12]
        , (com.rendavel.junior.view.NavigationBarHomepage) bindings[13]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[15]
        , (com.obvalia.talk.baseui.widgets.AnimationView) bindings[16]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Field initializers set all 64 dirty bits once super returned; this narrows them to 0x3 and
    // schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x3 combines bit 0x1, which setHomecourseData also sets, with bit 0x2, which only this
        // method sets here.
        mDirtyFlags = 0x3L;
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
    if (com.rendavel.junior.home.BR.homecourseData == variableId) {
      setHomecourseData((androidx.lifecycle.LiveData<com.rendavel.home.junior.model.AppointmentAndCourseData>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * Stores the holder, sets bit 0x1 under the lock, notifies callbacks, then schedules a rebind.
   * Example: if no rebind has run since construction, the flags stay 0x3; if one has, they go from
   * 0 to 0x1.
   */
  public void setHomecourseData(@Nullable androidx.lifecycle.LiveData<com.rendavel.home.junior.model.AppointmentAndCourseData> homecourseData) {
    this.mHomecourseData = homecourseData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.rendavel.junior.home.BR.homecourseData);
    super.requestRebind();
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
