/*
 * Declares a holder that exposes one IBaseRoute.
 */
package com.obvalia.baselogic.base

/**
 * 路由容器，该容器用与持有常用的显示路由
 */
interface IBaseRouteContainer {
    val route: IBaseRoute
}
