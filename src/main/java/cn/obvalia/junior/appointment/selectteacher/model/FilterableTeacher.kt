package cn.obvalia.junior.appointment.selectteacher.model

import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * 可筛选的老师
 * @param userInfo 老师资料
 * @param isFollowed 我是否已收藏
 * @param isPreferred 是否是我收藏的老师
 * @param isDefault 是否是该课程默认老师
 */
data class FilterableTeacher(
    val userInfo: ServicerProfile,
    val isFollowed: Boolean,
    val isPreferred: Boolean,
    val isDefault: Boolean
)
