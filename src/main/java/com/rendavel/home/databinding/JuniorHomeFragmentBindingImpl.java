package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorHomeFragmentBindingImpl extends JuniorHomeFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(com.rendavel.home.R.id.navigation_bar, 1);
    sViewsWithIds.put(com.rendavel.home.R.id.refresh_layout, 2);
    sViewsWithIds.put(com.rendavel.home.R.id.recycler_view, 3);
    sViewsWithIds.put(com.rendavel.home.R.id.adv_poster_view, 4);
    sViewsWithIds.put(com.rendavel.home.R.id.adv_poster_close, 5);
    sViewsWithIds.put(com.rendavel.home.R.id.icon_online_service, 6);
    sViewsWithIds.put(com.rendavel.home.R.id.progress_layout, 7);
    sViewsWithIds.put(com.rendavel.home.R.id.loading_animation, 8);
  }

  public JuniorHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private JuniorHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (com.rendavel.home.junior.view.NavigationBarHomepage) bindings[1]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.rendavel.home.junior.view.HomeAdvertiseView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (com.obvalia.talk.baseui.widgets.CommonAdFloatingButton) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (com.obvalia.talk.baseui.widgets.AnimationView) bindings[8]);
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
