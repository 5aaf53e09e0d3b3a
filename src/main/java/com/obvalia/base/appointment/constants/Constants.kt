/*
 * Declares only an empty companion object, with no constants or members.
 */
package com.obvalia.base.appointment.constants

class Constants {

    companion object Companion {
    }
}
