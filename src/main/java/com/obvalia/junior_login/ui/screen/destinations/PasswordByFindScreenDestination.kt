/*
 * Describes the navigation destination for the password recovery screen, converting between a
 * typed NavArgs, a route with three path segments, and the Bundle or SavedStateHandle the
 * navigation library restores. invoke builds the Direction used to navigate, route and arguments
 * let the library match and parse it, and argsFrom rebuilds NavArgs for Content, which hands them
 * to PasswordByFindScreen. Every argument is required and non-null.
 */
package com.obvalia.junior_login.ui.screen.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.obvalia.junior_login.ui.screen.PasswordByFindScreen

object PasswordByFindScreenDestination : TypedDestination<PasswordByFindScreenDestination.NavArgs> {
    /**
     * No field has a default, so every caller of invoke must supply all three values.
     */
    data class NavArgs(

        val isPad: Boolean,

        val defultCountryCode: String,

        val defultPhone: String,
    )

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "password_by_find_screen"

    /**
     * Path placeholders make all three segments part of the match, so a route that lacks any
     * segment does not reach this destination.
     */
    override val route = "$baseRoute/{isPad}/{defultCountryCode}/{defultPhone}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
				val args = navArgs
        val navigator = destinationsNavigator

        PasswordByFindScreen(
            navigator = navigator,
            isLargeScreen = args.isPad,
            defultCountryCode = args.defultCountryCode,
            defultPhone = args.defultPhone
        )
    }

    /**
     * No defaultValue or nullable flag is set, so each argument is mandatory and a null string is
     * rejected; the names must match the route placeholders and the keys read in argsFrom.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("isPad") {
            type = DestinationsBooleanNavType
        }, navArgument("defultCountryCode") {
            type = DestinationsStringNavType
        }, navArgument("defultPhone") {
            type = DestinationsStringNavType
        })

    /**
     * Keys are checked in the order isPad, defultCountryCode, defultPhone, so when several are
     * missing, only the first one is named in the RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val isPadName = "isPad"
        val isPad: Boolean = DestinationsBooleanNavType.safeGet(bundle, isPadName)
					?: throw RuntimeException("'$isPadName' argument is mandatory, but was not present!")
				val defultCountryCodeName = "defultCountryCode"
        val defultCountryCode = DestinationsStringNavType.safeGet(bundle, defultCountryCodeName)
					?: throw RuntimeException("'$defultCountryCodeName' argument is mandatory, but was not present!")
				val defultPhoneName = "defultPhone"
        val defultPhone = DestinationsStringNavType.safeGet(bundle, defultPhoneName)
					?: throw RuntimeException("'$defultPhoneName' argument is mandatory, but was not present!")
				return NavArgs(
					isPad = isPad,
					defultCountryCode = defultCountryCode,
					defultPhone = defultPhone
				)
    }

    // Builds the concrete route with every argument passed as a path segment
    operator fun invoke(
        isPad: Boolean,
        defultCountryCode: String,
        defultPhone: String
    ): Direction = Direction(
        baseRoute +
            "/" + DestinationsBooleanNavType.serializeValue(isPad) +
            "/" + DestinationsStringNavType.serializeValue("defultCountryCode", defultCountryCode) +
            "/" + DestinationsStringNavType.serializeValue("defultPhone", defultPhone)
    )

    /**
     * This reads the same three keys from the SavedStateHandle under the same rule: any absent key
     * throws instead of yielding a default.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.get(savedStateHandle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!"),
            defultCountryCode = DestinationsStringNavType.get(savedStateHandle, "defultCountryCode")
                ?: throw RuntimeException("'defultCountryCode' argument is mandatory, but was not present!"),
            defultPhone = DestinationsStringNavType.get(savedStateHandle, "defultPhone")
                ?: throw RuntimeException("'defultPhone' argument is mandatory, but was not present!")
        )
    }

    /**
     * Delegates to the operator invoke, so the segment order defined there also fixes the route
     * for callers holding a NavArgs.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(isPad, defultCountryCode, defultPhone)
    }
}
