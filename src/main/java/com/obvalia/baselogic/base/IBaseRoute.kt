package com.obvalia.baselogic.base

/**
 * 包含 APP 中常见的主路由
 */
interface IBaseRoute {
    /**
     * Route paths that BaseAppHelper passes to ARouter build.
     */
    val mainRoute: String

    val loginRoute: String

    val homeRoute: String

    val splashRoute: String

    val registerRoute: String
}
