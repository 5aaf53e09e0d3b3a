/*
 * Runs an image request through the HttpEngine and, when it fails, retries with backup URLs from
 * the host switcher. onExecute fetches the backup list for m_url and stores the final result.
 * onInternalExecute records each failure or success on that list. It retries only if the failing
 * URL is tracked by SwitchHostManager and a non-empty backup different from it exists; the
 * tracking and any progress listener then move to the new URL. When no retry is taken, the URL is
 * untracked and the last result is returned.
 */
package com.obvalia.glide.load

import android.text.TextUtils
import com.obvalia.glide.progress.ProgressManager
import com.obvalia.imageloader.util.WebpUtils
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.network.hostswitcher.HostSwitcher
import com.obvalia.network.interfaces.BackupUrlList

class ImageDownloadTask(
    url: String?,
    engine: HttpEngine?,
    priority: Int,
    listener: HttpTask.Listener?
) : HttpTask(url, engine, listener) {

    init {
        m_priority = priority
    }

    private fun onInternalExecute(
        originUrl: String, backupUrlList: BackupUrlList
    ): HttpEngine.Result {

        val execute = m_engine.request(originUrl, HashMap())

        if (!execute.success) {

            //如果请求失败，记录这次请求的错误信息
            backupUrlList.recordFailure(originUrl, execute.errorCode)

            //并判断是否还有备用链接
            if (backupUrlList.hasNext()) {
                //如果有备用链接，就尝试是否是需要替换域名的链接
                if (SwitchHostManager.containsHost(originUrl)) {
                    //获取需要使用的备用链接
                    val newUrl = WebpUtils.toWebpUrl(backupUrlList.next())
                    // This rejects a backup identical to the failed URL, which would otherwise
                    // just repeat the same request.
                    if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(
                            newUrl,
                            originUrl
                        )
                    ) {
                        SwitchHostManager.removeHost(originUrl)
                        SwitchHostManager.addHost(newUrl)
                        //将过期的url对应的listener，关联到新url上
                        ProgressManager.moveListener(originUrl, newUrl!!)
                        // The recursive call uses the same backupUrlList, so each retry advances
                        // through the same list of alternatives.
                        return onInternalExecute(newUrl, backupUrlList)
                    }
                }
            }

        } else {
            backupUrlList.recordSuccess(originUrl)
        }

        // This runs after a success or a failure with no retry, so the URL no longer counts as
        // failed.
        SwitchHostManager.removeHost(originUrl)
        return execute
    }

    override fun onExecute() {
        val backupUrlList = HostSwitcher.getInstance().getBackupUrlList(m_url)
        result = onInternalExecute(m_url, backupUrlList)
    }

}
