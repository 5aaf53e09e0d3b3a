/*
 * Holds two string constants, an event id and a gift key, in a companion object.
 */
package com.obvalia.cabin.model

class Constants {
    companion object {
        const val EVENT_ID_CABIN = "My_Room"
        const val CABIN_JUNIOR_STAR = "junior_star_new_gifts"
    }
}
