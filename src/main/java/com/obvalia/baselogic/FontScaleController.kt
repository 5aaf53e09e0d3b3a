package com.obvalia.baselogic

/**
 * An activity decides whether it is drawn with the app's custom font.
 */
interface FontScaleController {

    fun supportCustomFont(): Boolean
}
