/*
 * Suspending wrapper that passes the key straight on to SPUtil.remove.
 */
package com.obvalia.utils

internal suspend fun removeKey(key: String) {
    SPUtil.remove(key)

}
