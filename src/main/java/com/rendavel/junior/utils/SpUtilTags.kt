/*
 * Declares a class whose only member is an empty companion object.
 */
package com.rendavel.junior.utils

class SpUtilTags {
    companion object
}
