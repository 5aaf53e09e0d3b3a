package com.obvalia.junior.starcoin.dialog

/**
 * Told once when a star coin dialog closes, so a queued popup can follow. closed is true when the
 * dialog was closed where it stood, false when it left for another screen.
 */
fun interface StarCoinDialogDismissListener {
    fun onDialogDismiss(closed: Boolean)
}
