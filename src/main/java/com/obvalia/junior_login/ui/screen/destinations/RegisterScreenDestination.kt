/*
 * Binds RegisterScreen to a route with one required boolean path argument, isPad. To navigate
 * there, invoke writes the flag into the route. On arrival, argsFrom reads it back from a Bundle
 * or a SavedStateHandle, and Content passes it to the screen as isWide.
 */
package com.obvalia.junior_login.ui.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.obvalia.junior_login.ui.screen.RegisterScreen

public object RegisterScreenDestination : TypedDestination<RegisterScreenDestination.NavArgs> {
    override val baseRoute: String = "register_screen"

    /**
     * For example, invoke(false) fills the {isPad} placeholder with the serialized form of false.
     */
    override val route: String = "$baseRoute/{isPad}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        RegisterScreen(navigator = destinationsNavigator, isWide = navArgs.isPad)
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
                navArgument("isPad") { type = DestinationsBooleanNavType }
        )

    /**
     * isPad has no default, so a missing value throws RuntimeException instead of falling back.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.safeGet(bundle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!")
        )
    }

    public operator fun invoke(isPad: Boolean): Direction {
        return Direction("$baseRoute/${DestinationsBooleanNavType.serializeValue(isPad)}")
    }

    public data class NavArgs(
        val isPad: Boolean,
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.get(savedStateHandle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!")
        )
    }

    /**
     * Rebuilds the Direction from the stored flag, so navigating with an existing NavArgs repeats
     * the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.isPad)
}
