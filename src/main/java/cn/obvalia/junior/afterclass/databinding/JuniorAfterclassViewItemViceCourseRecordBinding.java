/*
 * Declares the typed view fields and the two variables, item and presenter, for one list row
 * layout, along with the static ways to get an instance. inflate creates the views from the layout
 * resource through DataBindingUtil, while bind wraps a view that was already inflated from it;
 * both return this abstract type. The setters are left to a subclass, which stores into mItem and
 * mPresenter, the fields that the getters read back.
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
 * Binding for layout junior_afterclass_view_item_vice_course_record: one field for each view with an id.
 */
public abstract class JuniorAfterclassViewItemViceCourseRecordBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView ivPicture;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTime;

  @Nullable
  protected cn.obvalia.junior.afterclass.model.ViceCourseRecord mItem;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  /**
   * _localFieldCount is forwarded to ViewDataBinding unchanged. The view arguments come from the
   * subclass, which first locates each view through its id-to-slot map.
   */
  protected JuniorAfterclassViewItemViceCourseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.CornerImageView ivPicture,
      android.widget.TextView tvTitle,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPicture = ivPicture;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
  }

  public abstract void setItem(@Nullable cn.obvalia.junior.afterclass.model.ViceCourseRecord item);

  @Nullable
  public cn.obvalia.junior.afterclass.model.ViceCourseRecord getItem() {
    return mItem;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static JuniorAfterclassViewItemViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.junior_afterclass_view_item_vice_course_record, root, attachToRoot);
  }

  @NonNull
  public static JuniorAfterclassViewItemViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means layout attributes on the row's root are not turned into layout
    // params until something adds the view to a parent.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.junior_afterclass_view_item_vice_course_record, null, false);
  }

  public static JuniorAfterclassViewItemViceCourseRecordBinding bind(@NonNull View view) {
    return ((JuniorAfterclassViewItemViceCourseRecordBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.junior_afterclass_view_item_vice_course_record));
  }
}
