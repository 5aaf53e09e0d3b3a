package com.obvalia.course.model;

/**
 * EventBus event types about a bought lesson: kEventRefundLesson follows a granted refund.
 */
public enum LessonEvent {
    kEventRefundLesson
}
