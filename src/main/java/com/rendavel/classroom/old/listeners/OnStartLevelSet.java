package com.rendavel.classroom.old.listeners;

import com.obvalia.talk.baseservice.course.ClassCourseLevel;

/**
 * Told that the teacher starts setting the level of a user (cmd 30002).
 */
public interface OnStartLevelSet {
    void onStartLevelSet(long uid, ClassCourseLevel level);
}
