/*
 * Declares a class holding only an empty companion object.
 */
package com.rendavel.home.junior.utils

class Constants {

    companion object
}
