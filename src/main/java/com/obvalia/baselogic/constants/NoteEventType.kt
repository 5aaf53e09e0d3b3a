package com.obvalia.baselogic.constants

/**
 * EventBus event type posted when the count of note drafts changes.
 */
enum class NoteEventType {
    kDraftCountChanged
}
