/*
 * Declares a singleton object that has no members.
 */
package cn.obvalia.moments.utils

object MomentsUmHelper {
}
