/*
 * Concrete binding for the learning-system page. It fills the parent's view fields from the slots
 * that mapBindings finds by id. On each rebind it attaches click listeners on the chat and
 * level-test entries that call the current page. State lives in mDirtyFlags, guarded by
 * synchronized(this): invalidateAll and setActivity set bit 0 and request a rebind, and
 * executeBindings clears the flags before reading mActivity.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LearningChartActivityLearningSystemBindingImpl extends LearningChartActivityLearningSystemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id's view is stored at bindings[slot]; slot 0 is the root.
    sViewsWithIds.put(com.obvalia.learning.chart.R.id.xBanner, 1);
    sViewsWithIds.put(com.obvalia.learning.chart.R.id.rvBannerPoints, 2);
    sViewsWithIds.put(com.obvalia.learning.chart.R.id.chatEntry, 3);
    sViewsWithIds.put(com.obvalia.learning.chart.R.id.levelTestEntry, 4);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public LearningChartActivityLearningSystemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root in slot 0 plus the four ids registered in sViewsWithIds at slots 1 to
    // 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LearningChartActivityLearningSystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.stx.xhb.xbanner.XBanner) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag on the root after it has served to pick this class; setRootTag then
    // records this binding on the root view.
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
    // Only BR.activity (1) is accepted, and its value is cast to LearningSystemActivity, so a
    // value of another type throws ClassCastException. Any other id, such as BR.item, returns
    // false and changes nothing.
    if (com.obvalia.learning.chart.BR.activity == variableId) {
      setActivity((com.obvalia.learning.chart.system.LearningSystemActivity) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable com.obvalia.learning.chart.system.LearningSystemActivity Activity) {
    // The field is written before the flag and the rebind request, so the pending executeBindings
    // reads the new page.
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.obvalia.learning.chart.BR.activity);
    super.requestRebind();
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
    // The two entries call the page's handlers; without a page they do nothing.
    final com.obvalia.learning.chart.system.LearningSystemActivity activity = mActivity;
    // Each listener captures the local copy taken above, so a later setActivity only takes effect
    // on these views after the next executeBindings.
    chatEntry.setOnClickListener(activity == null ? null : v -> activity.openImChat());
    levelTestEntry.setOnClickListener(activity == null ? null : v -> activity.openLevelTest());
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
