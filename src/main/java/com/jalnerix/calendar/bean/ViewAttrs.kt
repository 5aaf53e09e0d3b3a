package com.jalnerix.calendar.bean

import android.graphics.Color

/**
 * Look of the calendar's week title row. weekTitles, when set, holds seven titles separated by
 * "、".
 */
class ViewAttrs(
    var weekTitleColor: Int = Color.GRAY,
    var weekTitleTextSize: Float = 36f,
    var weekTitles: String? = null
)
