package com.obvalia.baselogic.appointment

import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.course.CourseType
import java.io.Serializable

/**
 * What the teacher schedule page is opened for: the teacher, the course and purchase the lesson
 * is booked on, and an alert to show first. Passed to the page as the "option" extra.
 */
class OtherScheduleTableOption(@JvmField var memberInfo: MemberInfo) : Serializable {

    @JvmField
    var courseType: CourseType? = null

    @JvmField
    var courseId: Long = 0

    @JvmField
    var courseName: String? = null

    @JvmField
    var purchaseId: Long = 0

    @JvmField
    var kid: Long = 0

    @JvmField
    var sid: Long = 0

    @JvmField
    var stype: Int = 0

    @JvmField
    var serialNo: Long = 0

    @JvmField
    var serviceType: Int = 0

    @JvmField
    var localId: Long = 0

    @JvmField
    var requestNumber: Long = 0

    @JvmField
    var tip: String? = null

    @JvmField
    var alertMessage: String? = null
}
