/*
 * Sets the three local selections back to 0, 0 and "NONE". It changes only Compose state, so
 * nothing reaches the view model until ApplyFilterAction runs.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState

internal class ResetFilterSelectionAction(
    private val firstSelection: MutableState<Int>,
    private val secondSelection: MutableState<Int>,
    private val regionSelection: MutableState<String>
) : () -> Unit {
    
    override fun invoke() {
        firstSelection.value = 0
        secondSelection.value = 0
        regionSelection.value = "NONE"
    }
}
