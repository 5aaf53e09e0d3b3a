/*
 * Binding implementation for the schedule table header layout, with a LinearLayout root and one
 * view found by id. It binds no variables and watches no fields, so executeBindings only clears
 * the dirty flag. The constructor maps two slots, gives the title view to the superclass, tags the
 * root and requests an initial rebind.
 */
package com.obvalia.base.appointment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.base.appointment.R;

public class ViewHeaderOtherScheduleTableBindingImpl extends ViewHeaderOtherScheduleTableBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The single mapped id takes slot 1; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.z0, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Begins with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = (long) -1;

    public ViewHeaderOtherScheduleTableBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                   @NonNull View root) {
        // Two slots: the root plus one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewHeaderOtherScheduleTableBindingImpl(DataBindingComponent bindingComponent, View root,
                                                    Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // The cast requires the layout's root to be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules the pass that runs executeBindings and clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, yet nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no views to update, clearing the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }
}
