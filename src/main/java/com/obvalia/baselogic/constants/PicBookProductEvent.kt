package com.obvalia.baselogic.constants

/**
 * EventBus event types posted by the picture-book product manager.
 */
enum class PicBookProductEvent {
    GetStudyInfoSuccess,
    TaskSubmitSuccess
}
