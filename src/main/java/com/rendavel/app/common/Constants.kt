/*
 * Empty class with an empty companion object; it holds no constants.
 */
package com.rendavel.app.common

class Constants {
    companion object
}
