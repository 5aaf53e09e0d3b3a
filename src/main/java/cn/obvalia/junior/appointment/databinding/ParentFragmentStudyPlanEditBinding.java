/*
 * Abstract binding base that holds twenty-three views of the plan-edit fragment layout as public
 * final fields. Each field is set once, in the constructor, from the arguments a subclass passes.
 * The views include LinearLayouts, TextViews, an ImageView, a FrameLayout, a RecyclerView and a
 * StudyPlanEditTimeTable. No data variables are declared, so the subclass only looks the views up.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ParentFragmentStudyPlanEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout top;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView q;

  @NonNull
  public final android.widget.LinearLayout g;

  @NonNull
  public final android.widget.TextView o;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final android.widget.LinearLayout e;

  @NonNull
  public final android.widget.ImageView m;

  @NonNull
  public final android.widget.LinearLayout teacherTexts;

  @NonNull
  public final android.widget.TextView x;

  @NonNull
  public final android.widget.TextView y;

  @NonNull
  public final android.widget.TextView C;

  @NonNull
  public final android.widget.LinearLayout c;

  @NonNull
  public final android.widget.LinearLayout B;

  @NonNull
  public final android.widget.TextView p;

  @NonNull
  public final android.widget.TextView w;

  @NonNull
  public final cn.obvalia.junior.appointment.view.StudyPlanEditTimeTable b;

  @NonNull
  public final android.widget.TextView v;

  @NonNull
  public final android.widget.LinearLayout d;

  @NonNull
  public final android.widget.TextView t;

  @NonNull
  public final android.widget.FrameLayout f;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView n;

  /**
   * Parameters arrive in the same order as the binding slots 1 to 23 that the subclass casts.
   * Reordering either side would put views into the wrong fields without any error wherever the
   * types still match.
   */
  protected ParentFragmentStudyPlanEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout top,
      android.widget.TextView h,
      android.widget.TextView k,
      android.widget.TextView q,
      android.widget.LinearLayout g,
      android.widget.TextView o,
      android.widget.TextView i,
      android.widget.LinearLayout e,
      android.widget.ImageView m,
      android.widget.LinearLayout teacherTexts,
      android.widget.TextView x,
      android.widget.TextView y,
      android.widget.TextView C,
      android.widget.LinearLayout c,
      android.widget.LinearLayout B,
      android.widget.TextView p,
      android.widget.TextView w,
      cn.obvalia.junior.appointment.view.StudyPlanEditTimeTable b,
      android.widget.TextView v,
      android.widget.LinearLayout d,
      android.widget.TextView t,
      android.widget.FrameLayout f,
      androidx.recyclerview.widget.RecyclerView n) {
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final and assigned only here, so each view reference stays the same for the
    // life of the binding.
    this.top = top;
    this.h = h;
    this.k = k;
    this.q = q;
    this.g = g;
    this.o = o;
    this.i = i;
    this.e = e;
    this.m = m;
    this.teacherTexts = teacherTexts;
    this.x = x;
    this.y = y;
    this.C = C;
    this.c = c;
    this.B = B;
    this.p = p;
    this.w = w;
    this.b = b;
    this.v = v;
    this.d = d;
    this.t = t;
    this.f = f;
    this.n = n;
  }
}
