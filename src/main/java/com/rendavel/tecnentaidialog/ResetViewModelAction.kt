/*
 * Action that stops the current conversation on the activity's view model when invoked.
 */
package com.rendavel.tecnentaidialog

internal class ResetViewModelAction(private val activity: TencentAiActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.stopConversation()
    }
}
