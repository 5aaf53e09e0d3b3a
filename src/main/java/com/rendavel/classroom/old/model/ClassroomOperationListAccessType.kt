package com.rendavel.classroom.old.model

/**
 * How a list of client actions is synced: added to, deleted from, or read.
 */
enum class ClassroomOperationListAccessType {
    kAdd,
    kDelete,
    kGet
}
