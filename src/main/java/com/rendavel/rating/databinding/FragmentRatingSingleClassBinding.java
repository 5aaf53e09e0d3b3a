/*
 * Abstract binding holding the rating form's views as final fields, each assigned once by the
 * constructor in parameter order. RatingSingleClassActivity sets the course title, teacher name
 * and avatar in the header, fills the three flow layouts with tag checkboxes, restores and reads
 * the three star views and the comment box, and wires the submit and close buttons.
 */
package com.rendavel.rating.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.FlowLayout;

import com.obvalia.talk.baseui.widgets.NavigationBarNew;
import com.obvalia.talk.baseui.widgets.NoShadowButton;
import com.rendavel.rating.teacher.widgets.RatingStarView;

/**
 * Binding for layout fragment_rating_single_class: the three rated aspects (teacher, courseware,
 * network), each with stars and tags, plus the comment and the submit button.
 */
public abstract class FragmentRatingSingleClassBinding extends ViewDataBinding {
  /**
   * Tapping it submits; the activity closes only after the server accepts the rating and stays
   * open on an error.
   */
  @NonNull public final NoShadowButton btnSubmit;
  @NonNull public final CheckBox cbAnonymous;
  @NonNull public final NavigationBarNew customNavigationBar;
  /**
   * Filled only with a non-empty earlier comment; its text is sent exactly as typed, even when
   * empty.
   */
  @NonNull public final EditText etComment;
  @NonNull public final FrameLayout flContainer;
  /**
   * Each flow layout holds one CheckBox per tag, tagged with the tag's id; the activity clears and
   * refills them when the tag config loads and walks them again on submit.
   */
  @NonNull public final FlowLayout flowCourseLabels;
  @NonNull public final FlowLayout flowNetLabels;
  @NonNull public final FlowLayout flowTeacherLabels;
  @NonNull public final ImageView ivAvatar;
  @NonNull public final ImageView ivClose;
  @NonNull public final RelativeLayout layoutHeader;
  @NonNull public final LinearLayout llCourse;
  @NonNull public final LinearLayout llNet;
  @NonNull public final LinearLayout llTeacher;
  /**
   * Each star view is set from an earlier rating and read back with getCurrentCount when
   * submitting.
   */
  @NonNull public final RatingStarView ratingCourse;
  @NonNull public final RatingStarView ratingNet;
  @NonNull public final RatingStarView ratingTeacher;
  @NonNull public final RelativeLayout rootLayout;
  @NonNull public final ScrollView scrollView;
  @NonNull public final TextView tvCourseLabel;
  @NonNull public final TextView tvNetLabel;
  @NonNull public final TextView tvTeacherLabel;
  @NonNull public final TextView tvTitle;

  protected FragmentRatingSingleClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoShadowButton btnSubmit, CheckBox cbAnonymous, NavigationBarNew customNavigationBar,
      EditText etComment, FrameLayout flContainer, FlowLayout flowCourseLabels,
      FlowLayout flowNetLabels, FlowLayout flowTeacherLabels, ImageView ivAvatar, ImageView ivClose,
      RelativeLayout layoutHeader, LinearLayout llCourse, LinearLayout llNet, LinearLayout llTeacher,
      RatingStarView ratingCourse, RatingStarView ratingNet, RatingStarView ratingTeacher,
      RelativeLayout rootLayout, ScrollView scrollView, TextView tvCourseLabel, TextView tvNetLabel,
      TextView tvTeacherLabel, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cbAnonymous = cbAnonymous;
    this.customNavigationBar = customNavigationBar;
    this.etComment = etComment;
    this.flContainer = flContainer;
    this.flowCourseLabels = flowCourseLabels;
    this.flowNetLabels = flowNetLabels;
    this.flowTeacherLabels = flowTeacherLabels;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.layoutHeader = layoutHeader;
    this.llCourse = llCourse;
    this.llNet = llNet;
    this.llTeacher = llTeacher;
    this.ratingCourse = ratingCourse;
    this.ratingNet = ratingNet;
    this.ratingTeacher = ratingTeacher;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.tvCourseLabel = tvCourseLabel;
    this.tvNetLabel = tvNetLabel;
    this.tvTeacherLabel = tvTeacherLabel;
    this.tvTitle = tvTitle;
  }
}
