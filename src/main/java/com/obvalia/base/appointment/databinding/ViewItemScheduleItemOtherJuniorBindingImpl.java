/*
 * Binds a schedule cell layout with four id-mapped views and two variables, presenter and schedule
 * model. Dirty bit 1 marks a presenter change, bit 2 a model change and bit 4 a full invalidation.
 * Only bit 4 makes executeBindings attach the click listener to the root. That listener calls back
 * into onViewClick, which forwards the click and the current model to the presenter. The setters
 * therefore only mark flags and request rebinds, since the click path reads both fields at click
 * time.
 */
package com.obvalia.base.appointment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.base.appointment.BR;
import com.obvalia.base.appointment.R;
import com.obvalia.base.appointment.adapter.ScheduleTableModel;
import com.obvalia.base.appointment.generated.callback.OnClickListener;
import com.obvalia.talk.baseui.databinding.ItemClickPresenter;

public class ViewItemScheduleItemOtherJuniorBindingImpl extends ViewItemScheduleItemOtherJuniorBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Assigns slots 1 to 4 to the mapped ids; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.Q, 1);
        sViewsWithIds.put(R.id.L, 2);
        sViewsWithIds.put(R.id.m0, 3);
        sViewsWithIds.put(R.id.p0, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Starts with all bits set, which includes bit 4, until the constructor's invalidateAll sets
     * it to exactly 4.
     */
    private long mDirtyFlags = (long) -1;

    public ViewItemScheduleItemOtherJuniorBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                      @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewItemScheduleItemOtherJuniorBindingImpl(DataBindingComponent bindingComponent,
                                                       View root, Object[] bindings) {
        // Slot 2 becomes the icon, slot 1 the container, slot 3 the title and slot 4 the subtitle.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first binding pass has a listener to attach; source
        // id 1 is passed back to onViewClick.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the one executeBindings tests, so a full invalidation reattaches the root
            // click listener.
            mDirtyFlags = 4;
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
        boolean variableSet = true;
        // Ids other than the presenter and model ids are rejected with false so the caller knows
        // the variable was not set.
        if (BR.presenter == variableId) {
            setPresenter((ItemClickPresenter) variable);
        } else if (BR.model == variableId) {
            setScheduleModel((ScheduleTableModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable ItemClickPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Setting bit 1 does not reattach the listener, but a new presenter still takes effect
            // because onViewClick reads the field on each click.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setScheduleModel(@Nullable ScheduleTableModel ScheduleModel) {
        this.scheduleModel = ScheduleModel;
        synchronized (this) {
            // Bit 2 is not tested by executeBindings; a new model reaches the presenter on the
            // next click.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // Both fields are copied to locals once, so one click uses a single presenter and model
        // pair.
        ItemClickPresenter presenter = this.presenter;
        ScheduleTableModel scheduleModel = this.scheduleModel;
        boolean presenterJavaLangObjectNull = false;
        if (presenter != null) {
            presenterJavaLangObjectNull = true;
        }
        // A null presenter skips the call; a null model is still passed through.
        if (presenterJavaLangObjectNull) {
            presenter.onItemClick(callbackArg_0, scheduleModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock so that a setter running during the pass
        // marks new work instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setPresenter alone the flags are 1, and 1 & 4 is 0, so nothing is
        // done; after invalidateAll they are 4 and the listener is set.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
}
