package cn.obvalia.junior.appointment.selectteacher.model

/**
 * 可筛选的老师tag
 * @param tagId 老师tagId
 * @param tagName 老师tag名称
 */
data class FilterableTag(val tagId: Int, val tagName: String)
