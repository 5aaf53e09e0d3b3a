/*
 * Empty object in the advertise package; it declares no members.
 */
package cn.obvalia.common.advertise

object ClassGiftDataUtil {
}
