/*
 * Copies the two integer selections and the region string from Compose state into a
 * TeacherFilterData on the fragment's view model, then hides the filter, so the data is set before
 * visibility changes.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState
import cn.obvalia.junior.appointment.selectteacher.model.TeacherFilterData

internal class ApplyFilterAction(
    private val fragment: OfficialCourseTeacherFilterFragment,
    private val firstSelection: MutableState<Int>,
    private val secondSelection: MutableState<Int>,
    private val regionSelection: MutableState<String>
) : () -> Unit {
    
    override fun invoke() {
        // The region string maps to two lists: "CN" gives (["CN"], []), "FOREIGN" gives ([],
        // ["CN"]), and any other value, such as the "NONE" set by ResetFilterSelectionAction,
        // gives two empty lists.
        OfficialCourseTeacherFilterFragment.getViewModelOf(fragment).setFilterData(
            TeacherFilterData(
                firstSelection.value,
                secondSelection.value,
                if (regionSelection.value == "CN") arrayListOf(regionSelection.value) else arrayListOf(),
                if (regionSelection.value == "FOREIGN") arrayListOf("CN") else arrayListOf()
            )
        )
        OfficialCourseTeacherFilterFragment.getViewModelOf(fragment).setFilterVisible(false)
    }
}
