/*
 * Immutable value holder for one course's id, type, optional level, price, chosen extended price
 * with its index, referrer id and free-trial flag.
 */
package com.obvalia.course.model

import com.obvalia.course.base.ExtendPrice
import com.obvalia.course.base.Level
import com.obvalia.talk.baseservice.course.CourseType

data class BuCourseParams(
    val courseId: Long,
    val courseType: CourseType,
    val level: Level?,
    val price: Float,
    val extendPrice: ExtendPrice,
    val extendPriceIndex: Int,
    val referId: Long,
    val freeTrial: Boolean
)
