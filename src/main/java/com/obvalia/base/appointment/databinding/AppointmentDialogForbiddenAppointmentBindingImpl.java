/*
 * Binding implementation for the dialog layout declared by
 * AppointmentDialogForbiddenAppointmentBinding, with a FrameLayout root and three views found by
 * id. It has no variables and no observed fields, so a binding pass only clears the dirty flag.
 * The constructor maps the views, hands them to the superclass, tags the root and schedules a
 * first rebind.
 */
package com.obvalia.base.appointment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.base.appointment.R;

public class AppointmentDialogForbiddenAppointmentBindingImpl extends AppointmentDialogForbiddenAppointmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Assigns the three ids to slots 1, 2 and 3; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.h0, 1);
        sViewsWithIds.put(R.id.M, 2);
        sViewsWithIds.put(R.id.d, 3);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts as -1, meaning all bits set; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = (long) -1;

    public AppointmentDialogForbiddenAppointmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                            @NonNull View root) {
        // Four slots: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AppointmentDialogForbiddenAppointmentBindingImpl(DataBindingComponent bindingComponent,
                                                             View root, Object[] bindings) {
        // Slot 3 becomes the title, slot 2 the checkbox and slot 1 the confirm view; the casts
        // fail at construction if the layout's widget types differ.
        super(bindingComponent, root, 0, (TextView) bindings[3], (CheckBox) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables whose changes need tracking
            // separately.
            mDirtyFlags = 1;
        }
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
        // Accepts any variable id and reports success without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false once the pass has run.
            mDirtyFlags = 0;
        }
    }
}
