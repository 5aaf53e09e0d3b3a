package com.rendavel.home.common

/**
 * A home view model whose data can be reloaded through a [HomeDataRefreshManger].
 */
interface HomeDataRefresh {
    fun getRefreshManager(): HomeDataRefreshManger
}
