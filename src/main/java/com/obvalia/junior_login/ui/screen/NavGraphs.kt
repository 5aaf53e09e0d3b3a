/*
 * Declares one root navigation graph, under the route "root", holding eight screen destinations
 * and no nested graphs, starting at the verification-code login screen.
 */
package com.obvalia.junior_login.ui.screen

import com.obvalia.junior_login.ui.screen.destinations.LoginByEmailVCodeScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.LoginByPasswordScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.LoginByVerifyCodeScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.PasswordByFindScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.PasswordBySetScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.PasswordInputVerifyCodeScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.RegisterInputVCodeScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.RegisterScreenDestination

/**
 * Built once, on first access.
 */
object NavGraphs {

    /**
     * The start screen is chosen by startRoute, not list position; it also appears in
     * destinations, so its route is a key of destinationsByRoute. Adding a screen means adding it
     * here.
     */
    val rootGraph = NavGraph(
        route = "root",
        startRoute = LoginByVerifyCodeScreenDestination,
        destinations = listOf(
            LoginByEmailVCodeScreenDestination,
            LoginByPasswordScreenDestination,
            LoginByVerifyCodeScreenDestination,
            PasswordByFindScreenDestination,
            PasswordBySetScreenDestination,
            PasswordInputVerifyCodeScreenDestination,
            RegisterInputVCodeScreenDestination,
            RegisterScreenDestination
        )
    )

}
