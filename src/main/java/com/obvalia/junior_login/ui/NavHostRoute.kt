/*
 * Hosts the login navigation graph and picks its first screen. defaultRoute asks
 * InterStudentHelper which start destination to use, and DestinationsNavHost then renders the root
 * graph from that route. Two destinations are wired by hand so they receive the device-size flag
 * and the live top padding from the hosting activity, while the phone screen also takes its area
 * code and phone from the generated nav args.
 */
package com.obvalia.junior_login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.manualcomposablecalls.ManualComposableCallsBuilder
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.spec.Route
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.junior_login.ui.screen.LoginByEmailVCodeScreen
import com.obvalia.junior_login.ui.screen.LoginByVerifyCodeScreen
import com.obvalia.junior_login.ui.screen.NavGraphs
import com.obvalia.junior_login.ui.screen.destinations.LoginByEmailVCodeScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.LoginByVerifyCodeScreenDestination

@Composable
internal fun NavHostRoute(
    isPad: Boolean,
    titleNavSpace: State<Int>
) {
    DestinationsNavHost(
        navGraph = NavGraphs.rootGraph,
        startRoute = defaultRoute(),
        manualComposableCallsBuilder = remember<ManualComposableCallsBuilder.() -> Unit>(isPad, titleNavSpace) {
            {
                composable(LoginByVerifyCodeScreenDestination) {
                    LoginByVerifyCodeScreen(
                        navigator = destinationsNavigator,
                        isWide = isPad,
                        areaCode = navArgs.defultCountryCode,
                        phone = navArgs.defultPhone,
                        editTopPaddingValue = titleNavSpace.value
                    )
                }
                composable(LoginByEmailVCodeScreenDestination) {
                    LoginByEmailVCodeScreen(
                        navigator = destinationsNavigator,
                        isLarge = isPad,
                        paddingTop = titleNavSpace.value
                    )
                }
            }
        }
    )
}

/**
 * Returns the email-code screen when isInterStudent() is true, otherwise the phone verify-code
 * screen.
 */
private fun defaultRoute(): Route {
    return if (InterStudentHelper.isInterStudent()) {
        LoginByEmailVCodeScreenDestination
    } else {
        LoginByVerifyCodeScreenDestination
    }
}
