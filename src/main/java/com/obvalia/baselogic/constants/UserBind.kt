/*
 * Pairs a numeric kid with a MemberInfo in a mutable data class.
 */
package com.obvalia.baselogic.constants

import com.obvalia.image.MemberInfo

data class UserBind(var kid: Long, var memberInfo: MemberInfo)
