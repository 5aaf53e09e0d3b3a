/*
 * Holds only an empty companion object and defines no constants.
 */
package com.obvalia.course.constants

/**
 * Constants
 *
 */
class Constants {
    companion object {
    }
}
