package com.obvalia.baselogic.constants

/**
 * EventBus event types that ask the home and my pages to refresh or scroll.
 */
enum class HomePageEventType {
    RefreshHomeCourse,
    RefreshHomePage,
    RefreshMyPage,
    ScrollHome,
    UnlockPictureBook
}
