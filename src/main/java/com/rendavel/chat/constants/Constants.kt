/*
 * Declares an empty singleton object with no members.
 */
package com.rendavel.chat.constants

object Constants
