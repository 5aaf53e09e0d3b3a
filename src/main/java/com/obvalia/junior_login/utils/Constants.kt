/*
 * Declares a singleton object that has no members.
 */
package com.obvalia.junior_login.utils

object Constants
