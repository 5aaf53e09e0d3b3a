package com.obvalia.baselogic.popup.popuplist

/**
 * Handed to each queued popup; the popup calls it when it closes so the next one can show.
 */
fun interface OnDialogDismiss {
    fun onDismiss()
}
