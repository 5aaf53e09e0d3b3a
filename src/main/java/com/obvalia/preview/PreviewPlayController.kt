/*
 * Callbacks the play-end screen invokes on its host to replay or finish.
 */
package com.obvalia.preview

interface PreviewPlayController {


    fun onReplay()
    fun onFinish()
}
