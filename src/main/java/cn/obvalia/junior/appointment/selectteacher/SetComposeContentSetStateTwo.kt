/*
 * A function object that sets the held integer mutable state to 2 whenever it is invoked.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState

private class SetComposeContentSetStateTwo(
    val state: MutableState<Int>
) : () -> Unit{
    override fun invoke() {
        state.value = 2
    }


}
