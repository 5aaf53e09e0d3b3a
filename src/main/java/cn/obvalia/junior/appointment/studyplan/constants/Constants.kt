/*
 * Declares only an empty companion object, so the class exposes no constants or members.
 */
package cn.obvalia.junior.appointment.studyplan.constants

class Constants {
    companion object
}
