package cn.obvalia.junior.appointment.selectteacher.model

/**
 * 可筛选的国家
 * @param countryCode 国家代码
 * @param countryName 国家名称
 */
data class FilterableCountry(val countryCode: String, val countryName: String)
