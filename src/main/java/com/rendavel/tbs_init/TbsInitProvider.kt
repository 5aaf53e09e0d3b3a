/*
 * Routed provider that starts the Tencent X5 web core on request, choosing the work by the method
 * name. "preInit" starts core preloading and logs both callback results. "initX5Environment"
 * applies loader settings, installs a download listener and the TBSClient log sink, and only then
 * calls initX5Environment, so all of them are in place before initialisation starts. Every method
 * name, unknown ones included, returns a successful result.
 */
package com.rendavel.tbs_init

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/tbs/init/provider")
class TbsInitProvider : RendaVelProvider() {
    companion object {}

    /**
     * No parameters are read; the behaviour depends only on method.
     */
    override fun parseData(param: Param) {
    }

    override fun startService(activity: Activity?): RouteResult {
        when (method) {
            "preInit" -> {
                QbSdk.preInit(
                    BaseApp.getApplication(),
                    object : QbSdk.PreInitCallback {
                        override fun onCoreInitFinished() {
                            TKLog.logInfo("TBS_LOG", "PreInitCallback.onCoreInitFinished --> finished")
                        }

                        override fun onViewInitFinished(finished: Boolean) {
                            TKLog.logInfo(
                                "TBS_LOG", "PreInitCallback.onViewInitFinished --> $finished"
                            )
                        }

                    }
                )
            }
            "initX5Environment" -> {
                val tbsSettings = hashMapOf<String, Any>()
                tbsSettings["use_speedy_classloader"] = true
                tbsSettings["use_dexloader_service"] = true
                QbSdk.initTbsSettings(tbsSettings)


                QbSdk.setTbsListener(object : TbsListener {
                    override fun onDownloadFinish(code: Int) {
                        // Code 100 is logged as success and any other code as failure; install and
                        // progress events are ignored.
                        TKLog.logInfo(
                            "TBS_LOG",
                            "onDownloadFinish -->下载X5内核完成：${if (code == 100) "成功" else "失败"}; code = $code"
                        )
                    }

                    override fun onInstallFinish(code: Int) {
                    }

                    override fun onDownloadProgress(progress: Int) {
                    }
                })

                QbSdk.setTbsLogClient(TBSClient(BaseApp.getApplication()))
                QbSdk.initX5Environment(
                    BaseApp.getApplication(),
                    object : QbSdk.PreInitCallback {
                        override fun onCoreInitFinished() {
                        }

                        // Both callbacks here are empty, so unlike preInit this path logs nothing
                        // about core or view readiness.
                        override fun onViewInitFinished(finished: Boolean) {
                        }
                    }
                )
            }
        }
        return RouteResult(true)
    }
}
