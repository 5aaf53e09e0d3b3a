/*
 * Holds the twenty-two views of a classroom user layout as final fields: eight ImageViews, a
 * ConstraintLayout, two more ImageViews, seven TextViews, a plain View, a LinearLayout and two
 * more plain Views. A subclass passes them to the protected constructor in field order, and the
 * base ViewDataBinding keeps the root. No inflate or bind factory is declared here, so every
 * instance comes from creating that subclass.
 */
package cn.obvalia.talk.module.classroom.classroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the classroom user view: its icons, labels and marks, in the order of their ids.
 */
public abstract class OnlineClassRoomUserViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView iv01;

  @NonNull
  public final android.widget.ImageView iv02;

  @NonNull
  public final android.widget.ImageView iv03;

  @NonNull
  public final android.widget.ImageView iv04;

  @NonNull
  public final android.widget.ImageView iv05;

  @NonNull
  public final android.widget.ImageView iv06;

  @NonNull
  public final android.widget.ImageView iv07;

  @NonNull
  public final android.widget.ImageView iv08;

  /**
   * layout09 is a ConstraintLayout, so child views placed in it from code need constraints to be
   * positioned.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layout09;

  @NonNull
  public final android.widget.ImageView mark10;

  @NonNull
  public final android.widget.ImageView mark11;

  @NonNull
  public final android.widget.TextView text12;

  @NonNull
  public final android.widget.TextView text13;

  @NonNull
  public final android.widget.TextView text14;

  @NonNull
  public final android.widget.TextView text15;

  @NonNull
  public final android.widget.TextView text16;

  @NonNull
  public final android.widget.TextView text17;

  @NonNull
  public final android.widget.TextView text18;

  /**
   * view19 is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View view19;

  /**
   * viewGroup20 is a LinearLayout, so children added to it from code are stacked along its
   * orientation.
   */
  @NonNull
  public final android.widget.LinearLayout viewGroup20;

  /**
   * viewLine21 and viewLine22 are plain Views as well; changing their widget type means changing
   * this declaration and the constructor together.
   */
  @NonNull
  public final android.view.View viewLine21;

  @NonNull
  public final android.view.View viewLine22;

  /**
   * The arguments arrive in the same order as the fields. Several share a type, for example the
   * nine ImageViews, so a swapped pair would still compile and store the wrong view.
   */
  protected OnlineClassRoomUserViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView iv01,
      android.widget.ImageView iv02,
      android.widget.ImageView iv03,
      android.widget.ImageView iv04,
      android.widget.ImageView iv05,
      android.widget.ImageView iv06,
      android.widget.ImageView iv07,
      android.widget.ImageView iv08,
      androidx.constraintlayout.widget.ConstraintLayout layout09,
      android.widget.ImageView mark10,
      android.widget.ImageView mark11,
      android.widget.TextView text12,
      android.widget.TextView text13,
      android.widget.TextView text14,
      android.widget.TextView text15,
      android.widget.TextView text16,
      android.widget.TextView text17,
      android.widget.TextView text18,
      android.view.View view19,
      android.widget.LinearLayout viewGroup20,
      android.view.View viewLine21,
      android.view.View viewLine22) {
    // _localFieldCount is the number of observable fields the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final and @NonNull, so this constructor is their only writer and no argument
    // may be null.
    this.iv01 = iv01;
    this.iv02 = iv02;
    this.iv03 = iv03;
    this.iv04 = iv04;
    this.iv05 = iv05;
    this.iv06 = iv06;
    this.iv07 = iv07;
    this.iv08 = iv08;
    this.layout09 = layout09;
    this.mark10 = mark10;
    this.mark11 = mark11;
    this.text12 = text12;
    this.text13 = text13;
    this.text14 = text14;
    this.text15 = text15;
    this.text16 = text16;
    this.text17 = text17;
    this.text18 = text18;
    this.view19 = view19;
    this.viewGroup20 = viewGroup20;
    this.viewLine21 = viewLine21;
    this.viewLine22 = viewLine22;
  }
}
