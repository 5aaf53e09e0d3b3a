package com.obvalia.talk.baseui.dialog.base

/**
 * Told when a [RendaVelDialog] has gone: with true when the user cancelled it or it was dismissed
 * at once (dismiss(true)), false after dismiss(false).
 */
fun interface PopupDismissListener {
    fun onPopupDismiss(dismissed: Boolean)
}
