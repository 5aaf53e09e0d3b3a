/*
 * Single-constant enum that HomeRefundView wraps in Event and posts to the default EventBus.
 */
package com.rendavel.home.junior.view.home

enum class RefreshRefund {
    kRefreshRefund
}
