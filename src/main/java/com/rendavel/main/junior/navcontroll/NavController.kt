/*
 * Builds a navigation graph for the given controller with two empty destinations, "Profile" and
 * "FriendsList", starting at the homepage route, and hosts it in a NavHost.
 */
package com.rendavel.main.junior.navcontroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.createGraph

@Composable
fun NavWithGraph(navController: NavHostController, homepage: String) {
    // The graph is remembered per controller, so it is rebuilt only when a different controller is
    // passed in.
    val graph = remember(navController) {
        navController.createGraph(
            startDestination = homepage
        ) {
            composable(route = "Profile") {
            }
            composable(route = "FriendsList") {
            }
        }
    }
    NavHost(
        navController = navController,
        graph = graph
    )
}
