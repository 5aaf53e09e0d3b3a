/*
 * Shows a dialog with a student's name, age and course level, plus confirm and cancel buttons that
 * report back through OnButtonClick. The constructor binds each view through a view holder, and
 * both buttons pass the course level the dialog was built with. The listeners set here only call
 * back, so closing the dialog after a button is left to the callback. The dialog is made
 * cancelable, including by touches outside it. showDialog builds and shows it in one call.
 */
package com.rendavel.classroom.old.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rendavel.classroom.R;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SetCourseLevelDialog extends RendaVelDialog {

    private ClassCourseLevel courseLevel;

    private TextView courseLevelView;

    /**
     * Inside the holders and lambdas, courseLevel is the constructor parameter, which shadows the
     * field, so the callbacks always receive the value given here.
     */
    public SetCourseLevelDialog(@NotNull Activity activity, String studentName, int age, ClassCourseLevel courseLevel,
                                 OnButtonClick click) {
        super(activity, R.layout.classroom_dialog_set_course_level);
        this.courseLevel = courseLevel;

        addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.e1) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView textView) {
                textView.setText("Student: " + studentName);
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.classroom_set_level_age) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView textView) {
                // Any age of 1 or less, including 0 or a negative value, shows the singular text.
                // For example, 5 gives "Age: 5 years old" and 0 gives "Age: 1 year old".
                if (age > 1) {
                    textView.setText("Age: " + age + " years old");
                } else {
                    textView.setText("Age: 1 year old");
                }
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.a1) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView textView) {
                // This holder keeps the level's TextView in a field. A null level shows empty text
                // rather than a stale one.
                courseLevelView = textView;
                if (courseLevel != null) {
                    courseLevelView.setText(courseLevel.getName());
                } else {
                    courseLevelView.setText("");
                }
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.f) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                // With a null click handler, taps on either button do nothing and the dialog stays
                // open.
                view.setOnClickListener(v -> {
                    if (click != null) {
                        click.onConfirm(dialog, courseLevel);
                    }
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.n1) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                view.setOnClickListener(v -> {
                    if (click != null) {
                        click.onCancel(dialog, courseLevel);
                    }
                });
            }
        }).setCancelableOutSide(true)
                .setCancelAble(true);
    }

    /**
     * Returns the shown dialog so the caller can dismiss or inspect it later.
     */
    public static SetCourseLevelDialog showDialog(Activity activity, String studentName, int age, ClassCourseLevel courseLevel,
                                                  OnButtonClick click) {
        SetCourseLevelDialog dialog = new SetCourseLevelDialog(activity, studentName, age, courseLevel, click);
        dialog.show();
        return dialog;
    }

    /**
     * Each method receives the dialog so the handler can close it, plus the level that was
     * displayed.
     */
    public interface OnButtonClick{
        void onConfirm(RendaVelDialog dialog, ClassCourseLevel courseLevel);
        void onCancel(RendaVelDialog dialog, ClassCourseLevel courseLevel);
    }
}
