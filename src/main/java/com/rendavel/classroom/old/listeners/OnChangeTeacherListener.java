package com.rendavel.classroom.old.listeners;

/**
 * Told that the lesson moved to another teacher (cmd 11001).
 */
public interface OnChangeTeacherListener {
    void onTeacherChanged(long lessonId);
}
