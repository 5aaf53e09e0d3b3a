/*
 * Wraps a picker label with a value. Equality compares only the text, and the picker displays that
 * text.
 */
package cn.obvalia.junior.appointment.studyplan.model

import com.contrarywind.interfaces.IPickerViewData

class AppointmentString(val text: String, val value: Long): IPickerViewData {
    override fun equals(other: Any?): Boolean {
        return text.equals((other as AppointmentString).text)
    }

    override fun getPickerViewText(): String {
        return text
    }

}
