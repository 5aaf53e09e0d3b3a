/*
 * Connects the after_class_header_global layout to its binding fields. mapBindings, guided by
 * sViewsWithIds, collects the LinearLayout root into slot 0 and the five id'd views into slots 1
 * to 5. The private constructor casts them into the base class, keeps the root in mboundView0 and
 * marks the binding dirty. The class binds no variables and watches no observables, so a rebind
 * pass only resets mDirtyFlags.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AfterClassHeaderGlobalBindingImpl extends AfterClassHeaderGlobalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    // The slot numbers must match the order of the cast arguments in the private constructor;
    // swapping two ids here would put a view in the wrong field or fail the cast.
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.lesson_layout, 1);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.lesson_text, 2);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.lesson_button, 3);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.share_diary_layout, 4);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.share_diary_text, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AfterClassHeaderGlobalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AfterClassHeaderGlobalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, after the fields and root tag are set, so the first pass sees a complete binding.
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
    // Returns false for every id because this binding stores no variables.
    return false;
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
