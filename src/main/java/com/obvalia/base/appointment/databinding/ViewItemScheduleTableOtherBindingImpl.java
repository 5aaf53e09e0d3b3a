/*
 * Binds the schedule-table item layout by locating its root RelativeLayout and three child views
 * once, at construction, and handing them to the parent binding as typed fields. The layout
 * declares no variables and observes no fields, so the dirty flag is its only binding state.
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvalia.base.appointment.R;

public class ViewItemScheduleTableOtherBindingImpl extends ViewItemScheduleTableOtherBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings builds; slot 0 is left for
        // the root, so the three ids take slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.y0, 1);
        sViewsWithIds.put(R.id.r0, 2);
        sViewsWithIds.put(R.id.p, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewItemScheduleTableOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must be larger than the highest slot in sViewsWithIds, which is 3; a smaller
        // count would leave bindings[3] outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewItemScheduleTableOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.cydevex.ui.widget.list.GridViewInScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
