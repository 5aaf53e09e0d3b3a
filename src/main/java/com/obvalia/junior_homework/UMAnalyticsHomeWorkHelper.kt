/*
 * Declares an empty singleton object with no members.
 */
package com.obvalia.junior_homework

object UMAnalyticsHomeWorkHelper
