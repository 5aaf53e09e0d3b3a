/*
 * Callback contract telling a listener whether a CoursePurchase was confirmed or cancelled.
 */
package com.obvalia.course.interfaces

import com.obvalia.course.base.CoursePurchase

interface OnNoTeacherCourseCall {
    fun onCoursePurchaseConfirm(purchase: CoursePurchase)
    fun onCoursePurchaseCancel(purchase: CoursePurchase)
}
