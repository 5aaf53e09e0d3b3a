/*
 * Declares the LoginByEmailVCodeScreen destination, which has two optional arguments, isPad and
 * titleNavSpace. The route template puts them in the query string, and arguments gives their types
 * and defaults. Each argsFrom overload reads them back into NavArgs, from a Bundle or a
 * SavedStateHandle. invoke builds a concrete Direction from NavArgs, and Content renders the
 * screen with the parsed values.
 */
package com.obvalia.junior_login.ui.screen.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.obvalia.junior_login.ui.screen.LoginByEmailVCodeScreen

object LoginByEmailVCodeScreenDestination : TypedDestination<LoginByEmailVCodeScreenDestination.NavArgs> {

    @get:RestrictTo
    override val baseRoute = "login_by_email_v_code_screen"

    /**
     * Both parameters are in the query part, so a route that omits them still matches and the
     * declared defaults are used.
     */
    override val route = "login_by_email_v_code_screen?isPad={isPad}&titleNavSpace={titleNavSpace}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isPad") {
                type = DestinationsBooleanNavType
                defaultValue = false
            },
            navArgument("titleNavSpace") {
                type = DestinationsIntNavType
                defaultValue = 0
            },
        )

    /**
     * Each value is required at this point: a null from safeGet throws RuntimeException instead of
     * falling back to the NavArgs defaults.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.safeGet(bundle, "isPad") ?: throw RuntimeException("'isPad' argument is not mandatory and not nullable but was not present!"),
            titleNavSpace = DestinationsIntNavType.safeGet(bundle, "titleNavSpace") ?: throw RuntimeException("'titleNavSpace' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * These defaults must match false and 0 in arguments, otherwise building NavArgs directly and
     * parsing a route would give different values.
     */
    data class NavArgs(
        val isPad: Boolean = false,
        val titleNavSpace: Int = 0,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        LoginByEmailVCodeScreen(destinationsNavigator, args.isPad, args.titleNavSpace)
    }

    /**
     * Performs the same reads as the Bundle overload, but from the SavedStateHandle, so the two
     * overloads must be changed together.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.get(savedStateHandle, "isPad") ?: throw RuntimeException("'isPad' argument is not mandatory and not nullable but was not present!"),
            titleNavSpace = DestinationsIntNavType.get(savedStateHandle, "titleNavSpace") ?: throw RuntimeException("'titleNavSpace' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Always writes both arguments, even when they hold their defaults, in the same order as the
     * route template.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        Direction(baseRoute +
                "?isPad=" + DestinationsBooleanNavType.serializeValue(isPad) +
                "&titleNavSpace=" + DestinationsIntNavType.serializeValue(titleNavSpace))
    }
}
