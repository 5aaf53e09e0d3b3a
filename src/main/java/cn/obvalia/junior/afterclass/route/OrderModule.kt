package cn.obvalia.junior.afterclass.route

import android.content.Context
import com.sydalin.autoinit.interfaces.IAutoInitializer

/**
 * Registered by AutoInitialize. The first commit holds no route, handler or service that this
 * module has to start, so both phases have nothing to do.
 */
class OrderModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
    }

    override fun delayInitialize(context: Context) {
    }
}
