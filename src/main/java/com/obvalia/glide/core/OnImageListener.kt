/*
 * Holds up to four optional request callbacks, which the same-named functions set inside builder
 * lambdas; a later call replaces an earlier one.
 */
package com.obvalia.glide.core

class OnImageListener<T> {
    var onStart:(()-> Unit)? = null
    var onSuccess:((T)->Unit)? = null
    var onFailure:((String?)->Unit)? = null
    var onFinish:(()-> Unit)? = null

    fun onFailure(action: (String?) -> Unit) {
        onFailure = action
    }

    fun onStart(action: () -> Unit) {
        onStart = action
    }

    fun onFinish(action: () -> Unit) {
        onFinish = action
    }

    fun onSuccess(action: (T) -> Unit) {
        onSuccess = action
    }
}
