/*
 * Singleton zero-argument function object whose invocation has no effect.
 */
package cn.obvalia.junior.appointment.selectteacher

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
