/*
 * Declares a singleton object that has no members.
 */
package com.rendavel.main.utils

object UMMainAnalyticsHelper
