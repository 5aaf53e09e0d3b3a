/*
 * Holds references to the views of a rating form screen that has no bound variables. mapBindings
 * fills 23 slots from the root view: slot 0 is the root layout and slots 1 to 22 are the views
 * registered in the id table. The private constructor casts each slot to its widget type and
 * passes them in the parent constructor's parameter order. A single dirty-flag word guarded by
 * this object's lock records a pending rebind; invalidateAll sets it and executeBindings clears
 * it, with nothing else to apply.
 */
package com.rendavel.rating.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendavel.rating.R;

public class FragmentRatingSingleClassBindingImpl extends FragmentRatingSingleClassBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index in the bindings array: the view with this id is the one the
        // constructor casts from bindings[n], so changing an entry here means changing the
        // matching cast.
        sViewsWithIds.put(R.id.K, 1);
        sViewsWithIds.put(R.id.y, 2);
        sViewsWithIds.put(R.id.l, 3);
        sViewsWithIds.put(R.id.u, 4);
        sViewsWithIds.put(R.id.v, 5);
        sViewsWithIds.put(R.id.a0, 6);
        sViewsWithIds.put(R.id.B, 7);
        sViewsWithIds.put(R.id.I, 8);
        sViewsWithIds.put(R.id.b0, 9);
        sViewsWithIds.put(R.id.t, 10);
        sViewsWithIds.put(R.id.z, 11);
        sViewsWithIds.put(R.id.G, 12);
        sViewsWithIds.put(R.id.U, 13);
        sViewsWithIds.put(R.id.r, 14);
        sViewsWithIds.put(R.id.A, 15);
        sViewsWithIds.put(R.id.H, 16);
        sViewsWithIds.put(R.id.Z, 17);
        sViewsWithIds.put(R.id.s, 18);
        sViewsWithIds.put(R.id.h, 19);
        sViewsWithIds.put(R.id.e, 20);
        sViewsWithIds.put(R.id.c, 21);
        sViewsWithIds.put(R.id.f, 22);
    }

    public FragmentRatingSingleClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots hold the root at 0 plus the 22 ids above, so the count must reach past the
        // highest index, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentRatingSingleClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's field order, not slot order, so slot 21 comes
        // first; the 0 before them is the number of observable fields the binding tracks.
        super(bindingComponent, root, 0
            , (com.obvalia.talk.baseui.widgets.NoShadowButton) bindings[21]
            , (android.widget.CheckBox) bindings[20]
            , (com.obvalia.talk.baseui.widgets.NavigationBarNew) bindings[22]
            , (android.widget.EditText) bindings[19]
            , (android.widget.FrameLayout) bindings[3]
            , (cn.cydevex.ui.widget.FlowLayout) bindings[14]
            , (cn.cydevex.ui.widget.FlowLayout) bindings[18]
            , (cn.cydevex.ui.widget.FlowLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (com.rendavel.rating.teacher.widgets.RatingStarView) bindings[12]
            , (com.rendavel.rating.teacher.widgets.RatingStarView) bindings[16]
            , (com.rendavel.rating.teacher.widgets.RatingStarView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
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
        // Accepts every variable id without storing the value, since no field here receives one.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass, after which hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
