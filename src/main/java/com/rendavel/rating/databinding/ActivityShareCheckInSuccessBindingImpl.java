/*
 * Holds references to a fixed view tree that has no bound variables. The constructor gathers three
 * views from the root, passes them to the parent binding and marks the binding dirty. Slot 0 is
 * the root layout, and slots 1 and 2 come from the id table. A single dirty-flag word, read and
 * written under this object's lock, tells whether a rebind is pending, and executeBindings only
 * clears it.
 */
package com.rendavel.rating.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendavel.rating.R;

public class ActivityShareCheckInSuccessBindingImpl extends ActivityShareCheckInSuccessBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index that must match a cast in the private constructor: slot 1
        // becomes the navigation bar and slot 2 the frame layout.
        sViewsWithIds.put(R.id.D, 1);
        sViewsWithIds.put(R.id.k, 2);
    }

    public ActivityShareCheckInSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root at 0 plus the two ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityShareCheckInSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for any variable id.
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
