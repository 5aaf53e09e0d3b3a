package cn.obvalia.junior.appointment.studyplan.model

/**
 * Holds the extras of a study plan link (install url, source, audio) from the moment the booking
 * flow starts until the study plan edit page has read them.
 */
object StudyPlanExtraManager {

    class Extra(val installurl: String?, val source: Int, val audio: String?)

    private var extra: Extra? = null

    fun setExtra(installUrl: String?, source: Int, audio: String?) {
        extra = Extra(installUrl, source, audio)
    }

    fun getExtra(): Extra? = extra

    fun clear() {
        extra = null
    }
}
