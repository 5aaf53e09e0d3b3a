package com.obvalia.talk.baseservice.service

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.template.IProvider
import java.lang.ref.WeakReference

/**
 * @Description 闪验接口
 *
 */
interface ShanYanService : IProvider {
    /**
     * 初始化闪验
     */
    fun initOneClickLogin(context: Context, appId: String)

    /**
     * 调用关闭闪验接口
     */
    fun finishOneClickLogin(activity: Activity)

    /**
     * 一键登录（请使用 `observeLoginResult` 接口来处理回调）
     */
    fun requestOneClickLogin(activity: WeakReference<Activity>, listener: LoginListener)

    /**
     * 监听登录回调
     */
    fun observeLoginResult(lifecycleOwner: LifecycleOwner?, appId: String)
}
