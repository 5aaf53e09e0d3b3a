package com.obvalia.baselogic.base

/**
 * Work the app module adds to BaseApp's start: onExtraInit runs on every app start after BaseApp's
 * own steps (nothing unless the app overrides it), refreshFunctionNotify re-reads the server's
 * new-function notices.
 */
interface IExtraInit {

    fun onExtraInit() {}

    fun refreshFunctionNotify()
}
