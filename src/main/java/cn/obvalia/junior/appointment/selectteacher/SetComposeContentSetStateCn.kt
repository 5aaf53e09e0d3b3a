/*
 * A function object that writes the string "CN" into the held mutable state each time it is
 * invoked.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState

private class SetComposeContentSetStateCn(
    val state: MutableState<String>
) : () -> Unit{
    override fun invoke() {
        state.value = "CN"
    }
}
