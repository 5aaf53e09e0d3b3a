/*
 * Application base class that creates a BaseApp helper during construction and names it with the
 * subclass's key and channel. onCreate then runs a fixed startup sequence that ends with
 * auto-initializer pre-initialization and BaseApp.init. Memory callbacks are forwarded to the same
 * helper. Subclasses supply the channel, code and key, and may override the multi-process flag and
 * the app flags.
 */
package com.rendavel.app.common

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.sydalin.autoinit.api.AutoInitialize
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.IBaseRouteContainer
import com.obvalia.baselogic.base.IExtraInit
import com.obvalia.baselogic.base.IResourceUtil
import com.obvalia.baselogic.utils.DebugHelper
import com.obvalia.baselogic.utils.FunctionNotify
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx
import com.obvalia.utils.datastore.IDataStoreOwner

abstract class BaseApplication :
        Application(),
        IResourceUtil,
        IBaseRouteContainer,
        IExtraInit{

    open val isMultiProcess: Boolean
    get() {
        return false
    }

    open val appFlags: Int
    get() {
        return 0
    }

    /**
     * Created in the constructor, so it exists before attachBaseContext and onCreate run.
     */
    protected val baseApp: BaseApp? = BaseApp(this, this, route, this)

    abstract val appChannel: String
    abstract val appCode: Int
    abstract val appKey: String

    /**
     * Reads the abstract appKey and appChannel while the base class is still being constructed.
     * Subclass overrides must therefore return values that do not depend on subclass fields
     * initialized later.
     */
    init {
        baseApp?.setAppName(appKey)
        baseApp?.setChannel(appChannel)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()

        ContextUtil.init(BaseApp.getApplication())
        IDataStoreOwner.Companion.init(this)

        LogEx.setEnabled(false)

        DebugHelper.setDebugMode(false)

        AppInstanceHelper.instance().setAppInfo(appCode,appFlags)

        // Multi-process setup runs only when a subclass returns true, and only after setAppInfo
        // has received the same app code.
        if(isMultiProcess){
            AppInstanceHelper.instance().initMultiProcess(appCode)
        }

        ImmersionUtil.setEnabled(true)

        // Runs after context, data store and app-instance setup and before
        // baseApp.init. delayInitialize is not called here.
        AutoInitialize.preInitialize(this)

        baseApp?.init()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        baseApp?.onLowMemory(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        baseApp?.onTrimMemory(this, level)
    }

    override fun refreshFunctionNotify() {
        FunctionNotify.getInstance().refresh()
    }
}
