/*
 * Holds one Compose Destinations graph: route, start route, destinations and nested graphs.
 */
package com.obvalia.junior_login.ui.screen

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import com.obvalia.junior_login.ui.screen.destinations.TypedDestination

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
): NavGraphSpec {
    /**
     * Built once at construction; when two destinations share a route, the later one in the list
     * wins.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
        destinations.associateBy { it.route }
}
