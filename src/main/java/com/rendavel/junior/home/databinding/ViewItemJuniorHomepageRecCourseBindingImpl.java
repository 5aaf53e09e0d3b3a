/*
 * Fills the course item binding. The constructor finds the root and two views with ids in one
 * mapBindings pass and marks all bits dirty. Each setter stores its value, sets its own bit under
 * the object's lock, notifies property listeners and asks for a rebind. executeBindings then takes
 * and clears the bits in one synchronized step, so a setter racing with it is not lost.
 */
package com.rendavel.junior.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewItemJuniorHomepageRecCourseBindingImpl extends ViewItemJuniorHomepageRecCourseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.rendavel.junior.home.R.id.container, 1);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.iv_course, 2);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ViewItemJuniorHomepageRecCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 3: the root in slot 0, container in slot 1 and ivCourse in slot 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ViewItemJuniorHomepageRecCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are registered, which is why onFieldChange can return false.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (com.obvalia.talk.baseui.widgets.SmartImageView) bindings[2]
        );
    // The outermost view of the layout must be a FrameLayout for this cast to succeed.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Stores this binding as the root's tag so it can be found from the view.
    setRootTag(root);
    // Runs after all fields are set and replaces the all-ones starting value of mDirtyFlags with
    // 0x7.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x7 sets bit 0x1 for info, bit 0x2 for presenter, and bit 0x4, which no setter here
        // sets.
        mDirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind is owed. Only executeBindings sets the word back to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An id this layout does not know returns false. A value of the wrong type throws
    // ClassCastException, while null passes the cast.
    if (com.rendavel.junior.home.BR.info == variableId) {
      setInfo((com.obvalia.talk.baseservice.service.Poster) variable);
    }
    else if (com.rendavel.junior.home.BR.presenter == variableId) {
      setPresenter((com.obvalia.talk.baseui.databinding.ItemClickPresenter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setInfo(@Nullable com.obvalia.talk.baseservice.service.Poster info) {
    this.mInfo = info;
    synchronized(this) {
      // The OR keeps other pending bits. For example, setInfo followed by setPresenter leaves 0x1
      // | 0x2 = 0x3 until the next pass.
      mDirtyFlags |= 0x1L;
    }
    // Callbacks added with addOnPropertyChangedCallback are told before the rebind is requested.
    notifyPropertyChanged(com.rendavel.junior.home.BR.info);
    super.requestRebind();
  }

  public void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.rendavel.junior.home.BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and the clear share one lock. A setter that runs after the clear sets its bit
      // again for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
