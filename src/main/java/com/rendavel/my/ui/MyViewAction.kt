/*
 * A closed set of screen actions, with FetchContent as its only member.
 */
package com.rendavel.my.ui

sealed class MyViewAction {
    object FetchContent: MyViewAction()
}
