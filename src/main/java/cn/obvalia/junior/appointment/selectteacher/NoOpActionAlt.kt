/*
 * A second, separate singleton function object that also does nothing.
 */
package cn.obvalia.junior.appointment.selectteacher

internal object NoOpActionAlt : Function0<Unit> {
    override fun invoke() {}
}
