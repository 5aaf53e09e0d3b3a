/*
 * Hides the filter through the fragment's view model without touching the filter data or the local
 * selections.
 */
package cn.obvalia.junior.appointment.selectteacher

internal class HideFilterAction(
    private val fragment: OfficialCourseTeacherFilterFragment
) : () -> Unit {
    
    override fun invoke() {
        OfficialCourseTeacherFilterFragment.getViewModelOf(fragment).setFilterVisible(false)
    }
}
