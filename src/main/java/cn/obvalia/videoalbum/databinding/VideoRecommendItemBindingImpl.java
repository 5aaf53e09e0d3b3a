/*
 * Binding for one recommendation item layout. It locates nine id-mapped views under a
 * ConstraintLayout root and passes them to the abstract holder's constructor. It has no variables,
 * so the dirty-flag cycle only records and then clears a pending rebind. invalidateAll at the end
 * of construction sets the flag, and requestRebind later runs executeBindings, which resets it to
 * zero.
 */
package cn.obvalia.videoalbum.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.videoalbum.R;

@SuppressWarnings("DevFinal")
public class VideoRecommendItemBindingImpl extends VideoRecommendItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.r, 1);
        sViewsWithIds.put(R.id.n, 2);
        sViewsWithIds.put(R.id.p, 3);
        sViewsWithIds.put(R.id.f, 4);
        sViewsWithIds.put(R.id.i, 5);
        sViewsWithIds.put(R.id.s, 6);
        sViewsWithIds.put(R.id.g, 7);
        sViewsWithIds.put(R.id.j, 8);
        sViewsWithIds.put(R.id.t, 9);
    }
    /**
     * Starts at -1 so a new instance reports pending bindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public VideoRecommendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root plus the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideoRecommendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the super constructor's parameter order, not slot order. For example,
        // slot 4 (R.id.f) is passed first as a CornerImageView and slot 1 (R.id.r) seventh as a
        // TextView, so a reordered slot map needs these indices changed together.
        super(bindingComponent, root, 0
            , (com.obvalia.talk.baseui.widgets.CornerImageView) bindings[4]
            , (com.obvalia.talk.baseui.widgets.CornerImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag attaches this binding to the root
        // view.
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
        // Returns true for every id without storing a value.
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
}
