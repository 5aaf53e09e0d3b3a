/*
 * Declares the binding for the vice-course record fragment layout: a SmartRefreshLayout, a
 * RecyclerView and an empty-state TextView, plus one layout variable holding the owning
 * ViceCourseRecordFragment. The view fields are fixed at construction from views supplied by a
 * concrete subclass. The fragment variable lives in mFragment. setFragment is left to the
 * subclass, while getFragment simply reads the field. The static inflate and bind methods go
 * through DataBindingUtil with this layout's resource id.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_afterclass_fragment_vice_course_record: one field for each view with an id.
 */
public abstract class JuniorAfterclassFragmentViceCourseRecordBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView emptyView;

  /**
   * Null until a subclass's setFragment stores a value. The superclass constructor does not set
   * it.
   */
  @Nullable
  protected cn.obvalia.junior.afterclass.vicecourse.ViceCourseRecordFragment mFragment;

  /**
   * The three views are passed in the order refresh layout, recycler view, empty view.
   */
  protected JuniorAfterclassFragmentViceCourseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  /**
   * Abstract, so each concrete binding decides how storing the fragment affects rebinding.
   */
  public abstract void setFragment(@Nullable cn.obvalia.junior.afterclass.vicecourse.ViceCourseRecordFragment fragment);

  @Nullable
  public cn.obvalia.junior.afterclass.vicecourse.ViceCourseRecordFragment getFragment() {
    // Returns whatever was last stored, which may be null.
    return mFragment;
  }

  @NonNull
  public static JuniorAfterclassFragmentViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The fragment variable is not set by inflation. Callers must call setFragment afterwards if
    // the layout needs it.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.junior_afterclass_fragment_vice_course_record, root, attachToRoot);
  }

  @NonNull
  public static JuniorAfterclassFragmentViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.junior_afterclass_fragment_vice_course_record, null, false);
  }

  public static JuniorAfterclassFragmentViceCourseRecordBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, with no DataBindingComponent.
    return ((JuniorAfterclassFragmentViceCourseRecordBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.junior_afterclass_fragment_vice_course_record));
  }
}
