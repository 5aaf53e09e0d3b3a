package cn.obvalia.junior.appointment.header

/**
 * Told by a schedule header when the user taps its WeChat card; url is the route to open.
 */
interface BindWeiXinOnClickListener {
    fun onBindWeiXin(url: String?)
}
