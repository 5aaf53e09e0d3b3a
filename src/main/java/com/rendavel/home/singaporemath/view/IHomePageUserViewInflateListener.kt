package com.rendavel.home.singaporemath.view

/**
 * Told when a user view has shown its data, so the page can end its loading state.
 */
interface IHomePageUserViewInflateListener {
    fun onUserViewInflated()
}
