/*
 * Describes the navigation destination for the verification-code login screen, converting between
 * a NavArgs value, a route string, and the Bundle or SavedStateHandle that the navigation library
 * fills. invoke builds the Direction, route and arguments let the library match and parse it, and
 * argsFrom rebuilds NavArgs for Content, which passes them on to LoginByVerifyCodeScreen. All four
 * arguments are query parameters with defaults, so any of them may be left out of a route.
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
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.obvalia.junior_login.ui.screen.LoginByVerifyCodeScreen

object LoginByVerifyCodeScreenDestination : TypedDestination<LoginByVerifyCodeScreenDestination.NavArgs> {
    /**
     * These defaults mirror the defaultValue entries in arguments, so NavArgs built in code and
     * NavArgs parsed from a route that lacks a parameter agree; both String fields also accept
     * null.
     */
    data class NavArgs(

        val isPad: Boolean = false,

        val defultCountryCode: String? = "",

        val defultPhone: String? = "",

        val titleNavSpace: Int = 0,
    )

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "login_by_verify_code_screen"

    /**
     * Each placeholder name must equal the matching navArgument name and the key read in argsFrom;
     * because every argument follows the question mark, the bare baseRoute still matches and the
     * defaults apply.
     */
    override val route = "$baseRoute?isPad={isPad}&defultCountryCode={defultCountryCode}&defultPhone={defultPhone}&titleNavSpace={titleNavSpace}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
				val args = navArgs
        val navigator = destinationsNavigator

        LoginByVerifyCodeScreen(
            navigator = navigator,
            isWide = args.isPad,
            areaCode = args.defultCountryCode,
            phone = args.defultPhone,
            editTopPaddingValue = args.titleNavSpace
        )
    }

    /**
     * The getter builds a new list on every read; nullable = true lets the two strings carry null,
     * while isPad and titleNavSpace are non-nullable and rely on their defaults when absent.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isPad") {
                type = DestinationsBooleanNavType

                defaultValue = false
            },
            navArgument("defultCountryCode") {
                type = DestinationsStringNavType

                nullable = true
                defaultValue = ""
            },
            navArgument("defultPhone") {
                type = DestinationsStringNavType

                nullable = true
                defaultValue = ""
            },
            navArgument("titleNavSpace") {
                type = DestinationsIntNavType

                defaultValue = 0
            })

    /**
     * Only the Boolean and Int reads throw, because their Kotlin types are non-null; a missing
     * string key simply becomes null in NavArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val isPadName = "isPad"
        val isPad: Boolean = DestinationsBooleanNavType.safeGet(bundle, isPadName)
					?: throw RuntimeException("'$isPadName' argument is not mandatory and not nullable but was not present!")
				val defultCountryCodeName = "defultCountryCode"
        val defultCountryCode = DestinationsStringNavType.safeGet(bundle, defultCountryCodeName)
				val defultPhoneName = "defultPhone"
        val defultPhone = DestinationsStringNavType.safeGet(bundle, defultPhoneName)
				val titleNavSpaceName = "titleNavSpace"
        val titleNavSpace: Int = DestinationsIntNavType.safeGet(bundle, titleNavSpaceName)
					?: throw RuntimeException("'$titleNavSpaceName' argument is not mandatory and not nullable but was not present!")
				return NavArgs(
					isPad = isPad,
					defultCountryCode = defultCountryCode,
					defultPhone = defultPhone,
					titleNavSpace = titleNavSpace
				)
    }

    // Builds the concrete route with every argument passed as a query parameter
    operator fun invoke(
        isPad: Boolean = false,
        defultCountryCode: String? = "",
        defultPhone: String? = "",
        titleNavSpace: Int = 0
    ): Direction {
        // For example, invoke(isPad = true, titleNavSpace = 24) yields baseRoute, then ?isPad=,
        // &defultCountryCode=, &defultPhone= and &titleNavSpace=, each followed by the value
        // serialized by its nav type, with the strings at their defaults.
        return Direction(
            baseRoute +
                "?isPad=" + DestinationsBooleanNavType.serializeValue(isPad) +
                "&defultCountryCode=" + DestinationsStringNavType.serializeValue("defultCountryCode", defultCountryCode) +
                "&defultPhone=" + DestinationsStringNavType.serializeValue("defultPhone", defultPhone) +
                "&titleNavSpace=" + DestinationsIntNavType.serializeValue(titleNavSpace)
        )
    }

    /**
     * This applies the same rules as the Bundle version: a missing isPad or titleNavSpace throws,
     * and a missing string becomes null.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val isPadName = "isPad"
        val isPad: Boolean = DestinationsBooleanNavType.get(savedStateHandle, isPadName)
					?: throw RuntimeException("'$isPadName' argument is not mandatory and not nullable but was not present!")
				val titleNavSpaceName = "titleNavSpace"
        val titleNavSpace: Int = DestinationsIntNavType.get(savedStateHandle, titleNavSpaceName)
					?: throw RuntimeException("'$titleNavSpaceName' argument is not mandatory and not nullable but was not present!")
				return NavArgs(
					isPad = isPad,
					defultCountryCode = DestinationsStringNavType.get(savedStateHandle, "defultCountryCode"),
					defultPhone = DestinationsStringNavType.get(savedStateHandle, "defultPhone"),
					titleNavSpace = titleNavSpace
				)
    }

    /**
     * Delegating to the operator invoke keeps routes built from a NavArgs identical in shape to
     * direct calls.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(isPad, defultCountryCode, defultPhone, titleNavSpace)
    }
}
