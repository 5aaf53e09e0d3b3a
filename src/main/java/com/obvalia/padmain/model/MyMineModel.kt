package com.obvalia.padmain.model

import java.io.Serializable

/**
 * One icon of a JinGang list: its text, its image and the route it opens. Serializable, because a
 * page of them goes into a fragment's arguments.
 */
data class MyMineModel(
    val showtext: String,
    val staticimage: String,
    val route: String
) : Serializable
