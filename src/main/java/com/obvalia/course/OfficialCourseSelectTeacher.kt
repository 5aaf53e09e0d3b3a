package com.obvalia.course

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.image.MemberInfo

/**
 * Opens the teacher picker of a bought course (the appointment module's select-teacher page),
 * with the current teacher preselected when there is one.
 */
object OfficialCourseSelectTeacher {

    /**
     * requestNumber identifies the pick to the caller; purchaseId, serviceType and courseType
     * describe the purchase the teacher is picked for.
     */
    @JvmStatic
    @JvmOverloads
    fun open(
        activity: Activity?, currentTeacher: MemberInfo?, courseId: Long, requestNumber: Long,
        purchaseId: Long = 0L, serviceType: Int = 0, courseType: Int = 0
    ) {
        ARouter.getInstance().build("/junior_appointment/select/single/teacher")
            .withSerializable("currentTeacher", currentTeacher)
            .withLong("courseId", courseId)
            .withLong("requestNumber", requestNumber)
            .withLong("sid", purchaseId)
            .withInt("stype", serviceType)
            .withInt("ctype", courseType)
            .navigation(activity)
    }
}
