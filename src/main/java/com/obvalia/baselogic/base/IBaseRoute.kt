package com.obvalia.baselogic.base

/**
 * 包含 APP 中常见的主路由
 */
interface IBaseRoute {
    /**
     * Route paths that BaseAppHelper passes to ARouter build. homeRoute and registerRoute are
     * class names (callers load them with Class.forName): the main and the splash activity.
     */
    val mainRoute: String
        get() = getMainRoutePath()

    val loginRoute: String
        get() = getLoginRoutePath()

    val homeRoute: String
        get() = getMainActivityClassName()

    val splashRoute: String
        get() = getMainRoutePath()

    val registerRoute: String
        get() = getSplashActivityClassName()

    /**
     * What each app supplies: its splash and main activity classes and its main and login paths.
     */
    fun getSplashActivityClassName(): String

    fun getMainActivityClassName(): String

    fun getExtraActivityClassName(): String

    fun getMainRoutePath(): String

    fun getLoginRoutePath(): String
}
