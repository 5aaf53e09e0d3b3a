package com.obvalia.baselogic.constants

/**
 * The screen a notification opens; its value travels as the "ActivityType" extra to the home
 * activity.
 */
enum class ActivityType(val value: Int) {
    kNone(0),
    kMyFollowerActivity(1),
    kServicerProfileActivity(3),
    MyScheduleActivity(4);

    fun value(): Int = value
}
