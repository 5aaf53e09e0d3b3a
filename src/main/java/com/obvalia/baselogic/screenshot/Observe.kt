package com.obvalia.baselogic.screenshot

/**
 * Told about a screenshot the user just took: its file, the suffix to mark a saved copy with, and
 * the QR code to put on the shared picture.
 */
interface Observe {
    fun onScreenShot(fileName: String?, generateSuffix: String, qrCodeUrl: String)
}
