/*
 * Binds the other-schedule-table fragment layout, a ConstraintLayout root holding nineteen mapped
 * views that the parent binding exposes as typed fields. mapBindings fills an array of 20 slots by
 * walking the root: slot 0 is the root, and each id in sViewsWithIds lands in the slot it is
 * paired with. The constructor then casts those slots in the order of the parent constructor's
 * parameters, not in slot order. No variables or observable fields exist, so binding work is
 * limited to setting and clearing the dirty flag.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvalia.base.appointment.R;

public class ViewOtherScheduleTableFragmentBindingImpl extends ViewOtherScheduleTableFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 19 with no gaps or repeats; adding a view means pairing it with the
        // next free slot and raising the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.k, 1);
        sViewsWithIds.put(R.id.O, 2);
        sViewsWithIds.put(R.id.t, 3);
        sViewsWithIds.put(R.id.v, 4);
        sViewsWithIds.put(R.id.b0, 5);
        sViewsWithIds.put(R.id.c0, 6);
        sViewsWithIds.put(R.id.S, 7);
        sViewsWithIds.put(R.id.l, 8);
        sViewsWithIds.put(R.id.E0, 9);
        sViewsWithIds.put(R.id.f0, 10);
        sViewsWithIds.put(R.id.B, 11);
        sViewsWithIds.put(R.id.D0, 12);
        sViewsWithIds.put(R.id.F, 13);
        sViewsWithIds.put(R.id.I, 14);
        sViewsWithIds.put(R.id.m, 15);
        sViewsWithIds.put(R.id.h, 16);
        sViewsWithIds.put(R.id.Y, 17);
        sViewsWithIds.put(R.id.H, 18);
        sViewsWithIds.put(R.id.X, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewOtherScheduleTableFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is one more than the highest slot, 19, so every paired slot exists in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ViewOtherScheduleTableFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the view's real type and its position among the parent
        // constructor's parameters. For example, slot 16, paired with R.id.h, is passed first and
        // cast to NoShadowButton, while slot 1 goes second as NavigationBarNew. A wrong cast fails
        // with ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (com.obvalia.talk.baseui.widgets.NoShadowButton) bindings[16]
            , (com.obvalia.talk.baseui.widgets.NavigationBarNew) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
