/*
 * Click action that writes "FOREIGN" into the shared nationality state, the value
 * ComposeContentLambda compares against to mark the foreign option.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.runtime.MutableState

internal class SetForeignFilterAction(
    private val nationality: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        nationality.value = "FOREIGN"
    }
}
