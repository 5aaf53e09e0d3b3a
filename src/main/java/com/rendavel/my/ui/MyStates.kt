/*
 * A snapshot of the screen's three poster lists, each starting empty until the view model replaces
 * it.
 */
package com.rendavel.my.ui

import com.obvalia.talk.baseservice.service.Poster

data class MyStates(
    val benefits: java.util.ArrayList<Poster> = java.util.ArrayList(),
    val service: java.util.ArrayList<Poster> = java.util.ArrayList(),
    val account: java.util.ArrayList<Poster> = java.util.ArrayList()
)
