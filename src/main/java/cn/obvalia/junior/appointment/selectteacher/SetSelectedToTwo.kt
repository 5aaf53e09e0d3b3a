/*
 * Writes 2 into the wrapped selection state on each call, so repeated calls leave the value at 2.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState

internal class SetSelectedToTwo(
    private val selection: MutableState<Int>
) : () -> Unit {
    
    override fun invoke() {
        selection.value = 2
    }
}
