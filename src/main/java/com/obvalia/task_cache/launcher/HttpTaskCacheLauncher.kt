/*
 * Sets up the task cache only in the app's main process and only when the remote switch
 * "monitor_task_cache" reports enabled. initIfMainProcess checks the process and
 * registerGrayListener asks FunctionGray for the switch. Either success callback then calls
 * setupCache, which hands a new CacheCore to SyncCacheManager.initialize. Until that happens,
 * SyncCacheManager reads return empty and writes fail.
 */
package com.obvalia.task_cache.launcher

import android.app.Application
import android.os.Process
import android.text.TextUtils
import cn.cydevex.gray.FunctionGray
import cn.cydevex.gray.IGrayValueGetter
import com.obvalia.task_cache.SyncCacheManager
import com.obvalia.task_cache.cache.CacheCore
import com.obvalia.task_cache.mode.CacheMode
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.LogEx
import com.obvalia.utils.PathManager

object HttpTaskCacheLauncher {

    @JvmStatic
    fun initIfMainProcess(application: Application) {
        val processName = AndroidPlatformUtil.getProcessName(Process.myPid())
        if (TextUtils.isEmpty(processName)){
            return
        }
        val packageName = application.packageName
        // Other processes of the app have names that differ from the package name, so they never
        // register the listener.
        if (processName == packageName) {
            //只在app主进程初始化数据同步模块
            registerGrayListener(application)

        }
    }


    private fun setupCache(application: Application) {
        LogEx.logDebug("init task_cache in main process")
        // Both tiers are used and each is capped at 10. The path appends "taskCache" directly to
        // dataDir, with no separator added here.
        SyncCacheManager.initialize(CacheCore.Builder()
                .mode(CacheMode.BOTH)
                .memoryCapacity(10)
                .diskCapacity(10)
                .path(PathManager.getInstance().dataDir + "taskCache")
                .build())
    }




    /**
     * 注册灰度监听
     */
    private fun registerGrayListener(application: Application) {

        FunctionGray.getGrayValue("monitor_task_cache", object : IGrayValueGetter {
            override fun onSuccess(grayKey: String?, enabled: Boolean) {

                if (enabled && grayKey == "monitor_task_cache") {
                    HttpTaskCacheLauncher.setupCache(application)
                }
            }

            // If both callbacks report enabled, setupCache runs twice, and SyncCacheManager
            // ignores the second initialize call.
            override fun onLaterSuccess(grayKey: String?, enabled: Boolean) {

                if (enabled && grayKey == "monitor_task_cache") {
                    HttpTaskCacheLauncher.setupCache(application)
                }
            }

            // Errors do nothing, so the cache stays disabled.
            override fun onError(grayKey: String?) {

            }

            override fun onLaterError(grayKey: String?) {

            }
        })
    }


}
