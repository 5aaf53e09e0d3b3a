/*
 * Wraps a () -> Unit so that invoking this object runs the wrapped action.
 */
package cn.obvalia.junior.appointment.selectteacher

internal class GetFilterItemAction(
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() = action()
}
