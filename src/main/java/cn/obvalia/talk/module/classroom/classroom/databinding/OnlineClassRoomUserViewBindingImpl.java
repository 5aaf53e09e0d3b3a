/*
 * Binds the classroom user-view layout to its child views without binding any data values. The
 * static table maps 22 view ids to slots 1 through 22 of the bindings array, and slot 0 holds the
 * root ConstraintLayout. The public constructor fills that array with mapBindings and hands the
 * typed views to the superclass. mDirtyFlags, guarded by synchronized(this), is the only state:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package cn.obvalia.talk.module.classroom.classroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.talk.module.classroom.classroom.R;

public class OnlineClassRoomUserViewBindingImpl extends OnlineClassRoomUserViewBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry pairs a view id with its fixed index in the bindings array, and the
        // superclass constructor call below reads the views back by these same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.C, 1);
        sViewsWithIds.put(R.id.a0, 2);
        sViewsWithIds.put(R.id.d0, 3);
        sViewsWithIds.put(R.id.z0, 4);
        sViewsWithIds.put(R.id.v, 5);
        sViewsWithIds.put(R.id.v0, 6);
        sViewsWithIds.put(R.id.D0, 7);
        sViewsWithIds.put(R.id.c0, 8);
        sViewsWithIds.put(R.id.y, 9);
        sViewsWithIds.put(R.id.B0, 10);
        sViewsWithIds.put(R.id.B, 11);
        sViewsWithIds.put(R.id.s0, 12);
        sViewsWithIds.put(R.id.F0, 13);
        sViewsWithIds.put(R.id.z, 14);
        sViewsWithIds.put(R.id.t, 15);
        sViewsWithIds.put(R.id.A, 16);
        sViewsWithIds.put(R.id.q0, 17);
        sViewsWithIds.put(R.id.h, 18);
        sViewsWithIds.put(R.id.x, 19);
        sViewsWithIds.put(R.id.G, 20);
        sViewsWithIds.put(R.id.F, 21);
        sViewsWithIds.put(R.id.w0, 22);
    }
    /**
     * Starts as -1 so every bit counts as dirty until the first executeBindings. Any write to it
     * goes through synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public OnlineClassRoomUserViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: index 0 for the root plus the 22 indexed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private OnlineClassRoomUserViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange can return
        // false. The casts must follow the superclass parameter order, and each index must match
        // the table above, or the wrong view lands in a field or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag on the root after mapping has used it, so the root is not
        // identified as an unbound layout again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Starts with every flag set so the first frame runs executeBindings once.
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
            // Any nonzero bit means work is pending. After executeBindings resets the flags to 0,
            // this returns false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are not examined.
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
            // With no variables or expressions, resetting the flags is the whole effect of a
            // rebind.
            mDirtyFlags = 0;
        }
    }
}
