/*
 * Does the same as SetSelectedToOne: it writes 1 into its own selection state on every call.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState

internal class SetSelectedToOneAlt(
    private val selection: MutableState<Int>
) : () -> Unit {
    
    override fun invoke() {
        selection.value = 1
    }
}
