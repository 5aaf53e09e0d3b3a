/*
 * Callback for a user bind, given kid, member info and source.
 */
package cn.obvalia.junior.appointment.component.data

import com.obvalia.image.MemberInfo

interface OnPurchaseCourseUserBind {
    fun onUserBind(kid: Long, memberInfo: MemberInfo, from: String)
}
