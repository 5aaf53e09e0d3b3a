/*
 * Holds the request code used when classroom types 0 and 1 are opened for a result.
 */
package com.rendavel.onlineclass.router

object ClassRoomConstant{
    const val kClassRoomClose = 110
}
