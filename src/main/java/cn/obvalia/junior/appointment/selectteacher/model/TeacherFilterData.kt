/*
 * Holds the teacher filter choices that TeacherFilterList writes into its query body.
 */
package cn.obvalia.junior.appointment.selectteacher.model

data class TeacherFilterData(
    @TeacherVoice
    val voice: Int,
    @TeacherGender
    val gender: Int,
    val countries: ArrayList<String>,
    val notCountries: ArrayList<String>
)
