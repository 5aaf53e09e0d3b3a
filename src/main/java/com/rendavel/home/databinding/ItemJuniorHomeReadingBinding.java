package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the recommended picture books.
 */
public abstract class ItemJuniorHomeReadingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cardBigReading;

  @NonNull
  public final android.widget.GridView gv;

  protected ItemJuniorHomeReadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout cardBigReading,
      android.widget.GridView gv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBigReading = cardBigReading;
    this.gv = gv;
  }
}
