package cn.obvalia.junior.appointment.selectteacher.model

/**
 * 可筛选的性别
 * @param gender 性别id
 * @param genderLabel 性别标签
 */
data class FilterableGender(val gender: Int, val genderLabel: String)
