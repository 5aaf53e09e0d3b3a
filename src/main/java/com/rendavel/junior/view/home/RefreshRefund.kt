/*
 * Enum whose single constant kRefreshRefund is its only value.
 */
package com.rendavel.junior.view.home

enum class RefreshRefund{
    kRefreshRefund
}
