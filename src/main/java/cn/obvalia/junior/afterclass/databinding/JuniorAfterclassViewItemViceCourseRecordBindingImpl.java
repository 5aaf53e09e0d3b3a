/*
 * Fills a list row from a ViceCourseRecord and sends taps on the row to an ItemClickPresenter. The
 * constructor maps the root into four slots, passes the picture, title and time views up, and
 * marks everything dirty. setItem and setPresenter store the value, raise bit 0x1 or 0x2 under the
 * lock and request a rebind. executeBindings snapshots and clears the bits, writes the title when
 * the item bit is set, and rebuilds the root's click listener on every pass.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorAfterclassViewItemViceCourseRecordBindingImpl extends JuniorAfterclassViewItemViceCourseRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.iv_picture, 1);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.tv_title, 2);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.tv_time, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public JuniorAfterclassViewItemViceCourseRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private JuniorAfterclassViewItemViceCourseRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.CornerImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x7 raises the item bit 0x1, the presenter bit 0x2 and a third bit that only this call
        // sets, so the first pass writes the title before any setter has run.
        mDirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for BR.item and BR.presenter only. A value of the wrong type for either id
    // fails the cast with ClassCastException.
    if (cn.obvalia.junior.afterclass.BR.item == variableId) {
      setItem((cn.obvalia.junior.afterclass.model.ViceCourseRecord) variable);
    }
    else if (cn.obvalia.junior.afterclass.BR.presenter == variableId) {
      setPresenter((com.obvalia.talk.baseui.databinding.ItemClickPresenter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setItem(@Nullable cn.obvalia.junior.afterclass.model.ViceCourseRecord item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(cn.obvalia.junior.afterclass.BR.item);
    super.requestRebind();
  }

  public void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(cn.obvalia.junior.afterclass.BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final cn.obvalia.junior.afterclass.model.ViceCourseRecord item = mItem;
    final com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter = mPresenter;
    // The title comes from the item; a tap goes to the presenter with the item.
    if ((dirtyFlags & 0x1L) != 0) {
      // This is guarded by the item bit alone. After only setPresenter the flags are 0x2, 0x2 &
      // 0x1 is 0, and the title stays as it was. A null item clears the text.
      tvTitle.setText(item != null ? item.getTitle() : null);
    }
    if (presenter != null && item != null) {
      // The lambda holds the local copies, so a later setItem reaches clicks only once the next
      // pass replaces this listener. With either value null, the listener is removed.
      getRoot().setOnClickListener(v -> presenter.onItemClick(v, item));
    } else {
      getRoot().setOnClickListener(null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
