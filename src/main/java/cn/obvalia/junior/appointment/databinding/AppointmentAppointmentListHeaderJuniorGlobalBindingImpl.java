/*
 * Builds the larger header binding from an inflated root. The static table maps seventeen view ids
 * to slots 1 to 17, mapBindings fills an array from it, and the private constructor casts each
 * slot into the matching base field. No variables or observables exist, so the dirty flag only
 * records that a rebind was requested: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class AppointmentAppointmentListHeaderJuniorGlobalBindingImpl extends AppointmentAppointmentListHeaderJuniorGlobalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // The layout has no included layouts, so none are passed to mapBindings.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.headerText, 1);
    sViewsWithIds.put(R.id.bindWeiXinLayout, 2);
    sViewsWithIds.put(R.id.cardImage, 3);
    sViewsWithIds.put(R.id.titleText, 4);
    sViewsWithIds.put(R.id.subtitleText, 5);
    sViewsWithIds.put(R.id.coinText, 6);
    sViewsWithIds.put(R.id.tipLayout, 7);
    sViewsWithIds.put(R.id.tipText, 8);
    sViewsWithIds.put(R.id.setScheduleButton, 9);
    sViewsWithIds.put(R.id.studentStateLayout, 10);
    sViewsWithIds.put(R.id.studentStateIcon, 11);
    sViewsWithIds.put(R.id.studentStateTitle, 12);
    sViewsWithIds.put(R.id.studentStateButton, 13);
    sViewsWithIds.put(R.id.freeTrialLayout, 14);
    sViewsWithIds.put(R.id.fixedAppointmentButton, 15);
    sViewsWithIds.put(R.id.singleCourseButton, 16);
    // Slots run from 1 to 17 with no gaps, so mapBindings is asked for 18 entries, slot 0 being
    // the root.
    sViewsWithIds.put(R.id.scheduleRecordButton, 17);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AppointmentAppointmentListHeaderJuniorGlobalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree once and fills an array of 18 with the root and the
    // views whose ids appear in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private AppointmentAppointmentListHeaderJuniorGlobalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of local observable fields, since nothing observable is bound. Each cast
    // must match the view type the layout uses at that id.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the root carried from the layout file; setRootTag then ties the root to this
    // binding instead.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0 is used because the layout has no variables; any nonzero value means a rebind
      // is pending.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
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
  private long mDirtyFlags = 0xffffffffffffffffL;
}
