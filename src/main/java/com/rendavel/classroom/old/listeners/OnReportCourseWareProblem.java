package com.rendavel.classroom.old.listeners;

/**
 * Result of reporting a courseware problem.
 */
public interface OnReportCourseWareProblem {
    void onReportSuccess();

    void onReportFailed(String message);
}
