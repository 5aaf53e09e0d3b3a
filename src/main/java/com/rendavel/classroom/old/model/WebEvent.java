package com.rendavel.classroom.old.model;

/**
 * Events that BackWorker posts when a chain of courseware downloads ends; the event's data is the
 * item's InnerWeb.
 */
public enum WebEvent {
    kCancelDownloadTask,
    kFinishDownloadTask
}
