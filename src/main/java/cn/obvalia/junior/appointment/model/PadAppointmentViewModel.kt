/*
 * Loads two things for the pad schedule screen through separate requests and publishes each on its
 * own LiveData: the booked single classes and the total number of lessons left. The two loads
 * don't depend on each other and may be called in any order. Each LiveData changes only after a
 * successful response, so a failed request leaves the previous value in place.
 */
package cn.obvalia.junior.appointment.model

import androidx.lifecycle.MutableLiveData
import com.obvalia.base.appointment.module.Appointment
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Data of the pad schedule: the booked single classes and the number of lessons left.
 */
class PadAppointmentViewModel : RendaVelViewModel() {

    val appointmentLiveData = MutableLiveData<List<Appointment>>()
    val courseRemain = MutableLiveData<Int>()

    /**
     * Loads the first page of the booked lessons; the pad shows the single classes among them.
     */
    fun loadAppointmentData(owner: Any?) {
        HttpTaskBuilder("/reserve/my")
            .addParam("offset", 0)
            .setLifecycleOwner(owner)
            .setListener { task ->
                if (task.result.success) {
                    // A missing ent or items still posts an empty list, so a successful answer
                    // with no entries clears the classes shown.
                    val items = task.result.data?.optJSONObject("ent")?.optJSONArray("items")
                    val list = ArrayList<Appointment>()
                    if (items != null) {
                        for (i in 0 until items.length()) {
                            // Entries that are not objects, or whose type parseAppointment does
                            // not know, are skipped; of the rest only kSingleClass ones are kept.
                            val item = items.optJSONObject(i) ?: continue
                            AppointmentList.parseAppointment(item)?.let {
                                if (it.type == Appointment.AppointType.kSingleClass) list.add(it)
                            }
                        }
                    }
                    appointmentLiveData.value = list
                }
            }
            .execute()
    }

    /**
     * Adds up the lessons left over all courses.
     */
    fun loadCourseRemain(owner: Any?) {
        HttpTaskBuilder("/kidapi/ugc/curriclum/student/remain/lesson/get")
            .setLifecycleOwner(owner)
            .setListener { task ->
                if (task.result.success) {
                    val array = task.result.data?.optJSONArray("ent")
                    var remain = 0
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            // A missing entry or remain adds 0; for example, entries with remain
                            // 3, 2 and a null entry give 5.
                            remain += array.optJSONObject(i)?.optInt("remain") ?: 0
                        }
                    }
                    courseRemain.value = remain
                }
            }
            .execute()
    }
}
