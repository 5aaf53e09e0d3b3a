/*
 * Declares a class whose only member is an empty companion object.
 */
package com.rendavel.onlineclass.router

class HomeworkPosition {
    companion object

}
