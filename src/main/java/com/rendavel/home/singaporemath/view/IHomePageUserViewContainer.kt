package com.rendavel.home.singaporemath.view

import android.view.View

/**
 * The part of the Singapore math home page that depends on the kind of student.
 */
interface IHomePageUserViewContainer {
    fun refresh()

    fun getView(): View
}
