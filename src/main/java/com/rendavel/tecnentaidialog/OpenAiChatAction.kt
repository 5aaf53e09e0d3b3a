/*
 * Action that calls the activity's openAiChatPage each time it is invoked.
 */
package com.rendavel.tecnentaidialog

internal class OpenAiChatAction(private val activity: TencentAiActivity) : () -> Unit {
    override fun invoke() {
        activity.openAiChatPage()
    }
}
