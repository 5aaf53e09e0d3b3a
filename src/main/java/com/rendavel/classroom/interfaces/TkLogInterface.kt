package com.rendavel.classroom.interfaces

/**
 * Something that writes its progress messages to the TK log under its own tag.
 */
interface TkLogInterface {
    fun logTK(tkLogMsg: String)
}
