/*
 * Declares the navigation destination for a password-login screen. It renders the screen with four
 * typed arguments, builds routes that carry them as query parameters, and rebuilds them from a
 * Bundle or a SavedStateHandle. Callers get a Direction from invoke or buildRoute, the navigation
 * library matches it against route and applies the defaults in arguments, and Content reads
 * navArgs to fill the screen. Each argument name must be spelled the same in arguments, route,
 * buildRoute and both argsFrom overloads, or values will not reach the screen.
 */
package com.obvalia.junior_login.ui.screen.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.obvalia.junior_login.ui.screen.loginByPasswordScreen

object LoginByPasswordScreenDestination : TypedDestination<LoginByPasswordScreenDestination.NavArgs> {

    @Composable
    override fun DestinationScope<LoginByPasswordScreenDestination.NavArgs>.Content() {
        // Passes destinationsNavigator and every NavArgs field unchanged, so the screen sees
        // exactly what the route carried.
        loginByPasswordScreen(
			navManager = destinationsNavigator,
			isPad = navArgs.isPad,
			defultCountryCode = navArgs.defultCountryCode,
			defultPhone = navArgs.defultPhone,
			titleNavSpace = navArgs.titleNavSpace,
			)
    }
    @get:RestrictTo
    override val baseRoute: String = "login_by_password_screen"
    /**
     * Each argument has a default, so a route that leaves out a query parameter still resolves;
     * for example, a route without titleNavSpace yields 0.
     */
    override val arguments = listOf(
        navArgument("isPad") {
            type = DestinationsBooleanNavType
            defaultValue = false
        },
        navArgument("defultCountryCode") {
            type = DestinationsStringNavType
            defaultValue = ""
        },
        navArgument("defultPhone") {
            type = DestinationsStringNavType
            defaultValue = ""
        },
        navArgument("titleNavSpace") {
            type = DestinationsIntNavType
            defaultValue = 0
        }
    )
    /**
     * Each placeholder in braces must match an argument name above for the library to fill it.
     */
    override val route = "login_by_password_screen?isPad={isPad}&defultCountryCode={defultCountryCode}&defultPhone={defultPhone}&titleNavSpace={titleNavSpace}"
    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Each value is read with safeGet, and a missing key throws RuntimeException rather than
        // using the NavArgs defaults.
        return NavArgs(
        isPad = DestinationsBooleanNavType.safeGet(bundle, "isPad") ?: throw RuntimeException("'isPad' argument is not mandatory and not nullable but was not present!"), defultCountryCode = DestinationsStringNavType.safeGet(bundle, "defultCountryCode") ?: throw RuntimeException("'defultCountryCode' argument is not mandatory and not nullable but was not present!"), defultPhone = DestinationsStringNavType.safeGet(bundle, "defultPhone") ?: throw RuntimeException("'defultPhone' argument is not mandatory and not nullable but was not present!"), titleNavSpace = DestinationsIntNavType.safeGet(bundle, "titleNavSpace") ?: throw RuntimeException("'titleNavSpace' argument is not mandatory and not nullable but was not present!"))
    }
    // Builds a direction to this screen with the given argument values encoded into the route
    fun buildRoute(isPad: Boolean, defultCountryCode: String, defultPhone: String, titleNavSpace: Int) : Direction {
        // Every value goes through its nav type's serializer, and the string serializers also get
        // the argument name, so buildRoute(false, a, b, 0) yields baseRoute followed by four
        // encoded query pairs in route's order.
        return Direction(baseRoute +
                "?isPad=${DestinationsBooleanNavType.serializeValue(isPad)}" +
                "&defultCountryCode=${DestinationsStringNavType.serializeValue("defultCountryCode", defultCountryCode)}" +
                "&defultPhone=${DestinationsStringNavType.serializeValue("defultPhone", defultPhone)}" +
                "&titleNavSpace=${DestinationsIntNavType.serializeValue(titleNavSpace)}")
    }
    /**
     * These defaults match the arguments list, so NavArgs() describes the same state as a bare
     * route.
     */
    data class NavArgs(
        val isPad: Boolean = false,
        val defultCountryCode: String = "",
        val defultPhone: String = "",
        val titleNavSpace: Int = 0
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        /**
         * Reads the same four keys from a SavedStateHandle and throws the same way when one is
         * missing.
         */
        return NavArgs(
        isPad = DestinationsBooleanNavType.get(savedStateHandle, "isPad") ?: throw RuntimeException("'isPad' argument is not mandatory and not nullable but was not present!"), defultCountryCode = DestinationsStringNavType.get(savedStateHandle, "defultCountryCode") ?: throw RuntimeException("'defultCountryCode' argument is not mandatory and not nullable but was not present!"), defultPhone = DestinationsStringNavType.get(savedStateHandle, "defultPhone") ?: throw RuntimeException("'defultPhone' argument is not mandatory and not nullable but was not present!"), titleNavSpace = DestinationsIntNavType.get(savedStateHandle, "titleNavSpace") ?: throw RuntimeException("'titleNavSpace' argument is not mandatory and not nullable but was not present!"))
    }

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // Unpacks NavArgs into buildRoute, so args parsed by argsFrom can be turned back into an
        // equal Direction.
        buildRoute(isPad, defultCountryCode, defultPhone, titleNavSpace)
    }
}
