/*
 * Concrete binding for the big-picture screen: a static table maps nine view ids to slots 1 to 9,
 * mapBindings fills a ten-slot array, and the private constructor casts each slot to its field
 * type. The layout declares no variables, so setVariable, onFieldChange and executeBindings have
 * nothing to bind, and the dirty flag only records whether a rebind is pending.
 */
package cn.obvalia.picture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.picture.R;

public class ActivityShowBigPictureBindingImpl extends ActivityShowBigPictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers index the array built by mapBindings; slot 0 comes from the tagged root
        // element rather than this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.B, 1);
        sViewsWithIds.put(R.id.i, 2);
        sViewsWithIds.put(R.id.q, 3);
        sViewsWithIds.put(R.id.l, 4);
        sViewsWithIds.put(R.id.a, 5);
        sViewsWithIds.put(R.id.z, 6);
        sViewsWithIds.put(R.id.b, 7);
        sViewsWithIds.put(R.id.r, 8);
        sViewsWithIds.put(R.id.w, 9);
    }

    public ActivityShowBigPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: slot 0 plus the nine id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityShowBigPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 because the layout observes no fields. Each cast relies on the view in
        // that slot having the matching type in the layout.
        super(bindingComponent, root, 0
            , (com.obvalia.talk.baseui.widgets.NoShadowButton) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (cn.cydevex.ui.widget.ViewPagerFixed) bindings[1]
            );
        // Clears the tag mapBindings used to find slot 0; setRootTag then marks the root as owned
        // by this binding.
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 1 is the single all-dirty bit; requestRebind then schedules
                // executeBindings.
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
            // Accepts any id and reports success, since there are no variables to store.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; with no expressions, a rebind changes no view.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set until the constructor's invalidateAll narrows them to 1; the methods
     * above read and write it under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
