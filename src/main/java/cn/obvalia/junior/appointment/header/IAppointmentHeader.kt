package cn.obvalia.junior.appointment.header

import android.content.Context
import android.view.View

import com.obvalia.baselogic.fragment.AdapterHalfClickListener

/**
 * setAppointmentFavourite and setAdapterHalfClickListener have empty default bodies, so headers
 * that show no favourite icon or take no half-screen clicks need not override them. Every other
 * method must be implemented.
 */
interface IAppointmentHeader {


    /**
     * 更新预约状态
     */
    fun updateStatus(selected: Boolean, appointmentMsg: String?)

    /**
     * 获取view对象
     */
    fun getView(): View
    fun setText(content: CharSequence?)

    /**
     * 绑定头部的数据
     */
    fun bindHeader(
        hasSchedule: Boolean,
        showWeiXin: Boolean?,
        title: String?,
        subtitle: String?,
        coinCount: Int,
        routeUrl: String?,
        avatarUrl: String?,
        isDark: Boolean
    )

    fun setAppointmentMode(context: Context?, operator: Boolean)

    /**
     * 设置收藏图标
     */
    fun setAppointmentFavourite(text: String) {}

    /**
     * 设置半屏点击
     * @param listener 监听器
     */
    fun setAdapterHalfClickListener(listener: AdapterHalfClickListener) {}
    /**
     * 设置点击绑定微信弹窗
     * @param listener 监听器
     */
    fun setBindWeiXinOnClickListener(listener: BindWeiXinOnClickListener)
}
