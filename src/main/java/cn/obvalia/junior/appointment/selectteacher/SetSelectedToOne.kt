/*
 * Writes 1 into the wrapped selection state on each call, which recomposes anything reading it.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState

internal class SetSelectedToOne(
    private val selection: MutableState<Int>
) : () -> Unit {
    
    override fun invoke() {
        selection.value = 1
    }
}
