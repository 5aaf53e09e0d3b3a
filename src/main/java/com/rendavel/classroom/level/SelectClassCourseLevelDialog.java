/*
 * Builds one confirm dialog per call: show() turns the member name, optional country and level
 * into the message and opens an SDAlertDlg over the activity. The open dialog is recorded in a
 * static map keyed by activity. The dialog's answer or dismissIfShowing takes that entry out
 * again, so a dialog counts as open only until one of them runs. The lessonInfo argument is not
 * kept.
 */
package com.rendavel.classroom.level;

import android.app.Activity;
import android.text.TextUtils;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.rendavel.classroom.R;
import com.rendavel.onlineclass.classroom.model.LessonInfo;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Asks the teacher whether to change a student's course level: it names the student (with the
 * country when known) and the level now set. Confirming opens the level list, whose choice comes
 * back to the activity under requestCode.
 */
public class SelectClassCourseLevelDialog {
    /**
     * At most one entry per activity; a second show() on the same activity replaces the first
     * entry. Weak keys let an entry go once its activity is no longer referenced elsewhere.
     */
    private static final Map<Activity, SDAlertDlg> showing = new WeakHashMap<>();
    private final MemberInfo memberInfo;
    private final String courseLevelName;
    private final ArrayList<ClassCourseLevel> levels;
    private final ClassCourseLevel currentLevel;
    private final Activity activity;
    private final int requestCode;
    private final String country;

    public SelectClassCourseLevelDialog(MemberInfo memberInfo, String courseLevelName, ArrayList<ClassCourseLevel> levels,
                                        ClassCourseLevel currentLevel, Activity activity, int requestCode,
                                        LessonInfo lessonInfo, String country) {
        this.memberInfo = memberInfo;
        this.courseLevelName = courseLevelName;
        this.levels = levels;
        this.currentLevel = currentLevel;
        this.activity = activity;
        this.requestCode = requestCode;
        this.country = country;
    }

    public void show() {
        // Nothing is shown and nothing is recorded when either is missing.
        if (activity == null || memberInfo == null) {
            return;
        }
        String name = TextUtils.isEmpty(country) ? memberInfo.getName() : memberInfo.getName() + " (" + country + ")";
        // The level text comes from the first of these that applies: a non-empty courseLevelName,
        // then currentLevel's name, then the "not set" string. For example, an empty name with
        // currentLevel "A2" shows "A2".
        String level = !TextUtils.isEmpty(courseLevelName) ? courseLevelName
                : currentLevel != null ? currentLevel.getName() : activity.getString(R.string.classroom_level_not_set);
        String message = activity.getString(R.string.classroom_change_level_message, name, level);
        SDAlertDlg dialog = SDAlertDlg.showDlg(activity.getString(R.string.classroom_change_level_title), message, activity, confirm -> {
            // The entry is dropped on either answer, so a later dismissIfShowing returns false.
            showing.remove(activity);
            // Confirming with a null or empty level list just closes the dialog without opening
            // the list.
            if (confirm && levels != null && !levels.isEmpty()) {
                ClassCourseLevelSelectActivity.launch(activity, currentLevel, levels, requestCode);
            }
        });
        showing.put(activity, dialog);
    }

    /**
     * Closes the activity's level dialog if it shows; true when one was closed.
     */
    public static boolean dismissIfShowing(Activity activity) {
        // The entry is removed whenever one exists, even if SDAlertDlg no longer reports the
        // dialog as showing. In that case the method returns false.
        if (showing.remove(activity) != null && SDAlertDlg.isShowing(activity)) {
            SDAlertDlg.dismiss(activity);
            return true;
        }
        return false;
    }
}
