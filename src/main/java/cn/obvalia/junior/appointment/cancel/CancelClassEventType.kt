/*
 * Enum of cancel-class event kinds, holding only kGuideCancelFixedClass.
 */
package cn.obvalia.junior.appointment.cancel

enum class CancelClassEventType {
    kGuideCancelFixedClass
}
