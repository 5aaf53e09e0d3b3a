package com.obvalia.course.create.model;

/**
 * Which kind of course the editor creates: an ordinary one-to-one course or a class course.
 */
public enum CreateType {
    kOrdinaryCourse,
    kClassCourse
}
