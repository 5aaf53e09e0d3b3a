/*
 * Builds the splash binding from an inflated root. mapBindings walks the view tree into three
 * slots: slot 0 is cast to the container, and slots 1 and 2 are the spaces, per sViewsWithIds. The
 * layout has no variables, so setVariable accepts any id and executeBindings only clears the dirty
 * flag.
 */
package cn.obvalia.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityJuniorSplashBindingImpl extends ActivityJuniorSplashBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Indices 1 and 2 are the positions in the bindings array that the private constructor casts
    // to the two spaces.
    sViewsWithIds.put(cn.obvalia.main.R.id.space, 1);
    sViewsWithIds.put(cn.obvalia.main.R.id.space1, 2);
  }

  public ActivityJuniorSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityJuniorSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.Space) bindings[1]
        , (android.widget.Space) bindings[2]
        );
    // Clears the layout tag the mapper checked, before setRootTag ties the root to this binding.
    this.splashContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 marks the binding dirty, so hasPendingBindings stays true until executeBindings
        // clears it.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
