/*
 * Called with no arguments; the receiver must read the new selection itself.
 */
package com.obvalia.picker.listener

/**
 * 选择器滚动选中的时间变化时回调
 */
interface ISelectTimeCallback {
    fun onTimeSelectChanged()
}
