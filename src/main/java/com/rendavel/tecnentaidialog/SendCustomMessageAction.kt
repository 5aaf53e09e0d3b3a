/*
 * Action that sends a custom message from the room's user to the activity's remote user.
 */
package com.rendavel.tecnentaidialog

internal class SendCustomMessageAction(private val activity: TencentAiActivity) : () -> Unit {
    override fun invoke() {
        // Nothing is sent while rtcEngine is null; if the room data or its userId is null, an
        // empty string is sent in its place.
        activity.rtcEngine?.sendCustomMessage(
            activity.viewModel.roomData.value?.userId ?: "",
            activity.remoteUserId
        )
    }
}
