/*
 * Registers the password-setting screen with the navigation graph. It defines a route template
 * with three path arguments and one optional query argument. buildRoute and invoke serialize
 * values into a concrete route, and the two argsFrom overloads rebuild NavArgs from a Bundle or a
 * SavedStateHandle. Content hands the parsed values, with the navigator, to PasswordBySetScreen.
 * Argument names and their order must stay identical across route, arguments, the builders and the
 * parsers.
 */
package com.obvalia.junior_login.ui.screen.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.obvalia.junior_login.ui.screen.PasswordBySetScreen

object PasswordBySetScreenDestination : TypedDestination<PasswordBySetScreenDestination.NavArgs> {

    /**
     * Reading routeName here is fine even though it is declared below, because a const val is
     * inlined at compile time. buildRoute appends the serialized values to this base.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    override val baseRoute: String = routeName

    private const val routeName = "password_by_set_screen"

    /**
     * The path segments are mandatory, so isPad, countryCode and phone must always be supplied.
     * veritifyCode is a query parameter, so it can be left out, which matches nullable = true in
     * arguments.
     */
    override val route: String = routeName + "/{isPad}/{countryCode}/{phone}?veritifyCode={veritifyCode}"

    override val style: DestinationStyle = super<TypedDestination>.style

    override val deepLinks: List<NavDeepLink> = super<TypedDestination>.deepLinks

    /**
     * The getter builds a new list on each access. Each name must match a placeholder in route,
     * and the declared nav types decide how values are stored in and read back from the bundle.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isPad") { type = DestinationsBooleanNavType },
            navArgument("countryCode") { type = DestinationsStringNavType },
            navArgument("phone") { type = DestinationsStringNavType },
            navArgument("veritifyCode") { type = DestinationsStringNavType; nullable = true }
        )

    /**
     * A missing mandatory value throws RuntimeException instead of falling back to a default. Only
     * veritifyCode may come back null.
     */
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        isPad = DestinationsBooleanNavType.safeGet(bundle, "isPad") ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!"),
        countryCode = DestinationsStringNavType.safeGet(bundle, "countryCode") ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
        phone = DestinationsStringNavType.safeGet(bundle, "phone") ?: throw RuntimeException("'phone' argument is mandatory, but was not present!"),
        veritifyCode = DestinationsStringNavType.safeGet(bundle, "veritifyCode"),
    )

    data class NavArgs(
        val isPad: Boolean,
        val countryCode: String,
        val phone: String,
        val veritifyCode: String?
    )

    fun buildRoute(isPad: Boolean, countryCode: String, phone: String, veritifyCode: String?): Direction {
        // The values follow the same order as the placeholders in route. Each string goes through
        // serializeValue with its argument name, so how null or special characters are encoded is
        // left to the string nav type.
        val routeToNavigate = baseRoute + "/" + DestinationsBooleanNavType.serializeValue(isPad) + "/" + DestinationsStringNavType.serializeValue("countryCode", countryCode) + "/" + DestinationsStringNavType.serializeValue("phone", phone) + "?veritifyCode=" + DestinationsStringNavType.serializeValue("veritifyCode", veritifyCode)
        return Direction(routeToNavigate)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The arguments are passed by position, so their order must match PasswordBySetScreen's
        // parameter list.
        val args = navArgs
        PasswordBySetScreen(
            destinationsNavigator,
            args.isPad,
            args.countryCode,
            args.phone,
            args.veritifyCode
        )
    }

    /**
     * This follows the same mandatory-versus-nullable rules as the Bundle overload, but reads from
     * a SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.get(savedStateHandle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!"),
            countryCode = DestinationsStringNavType.get(savedStateHandle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
            phone = DestinationsStringNavType.get(savedStateHandle, "phone")
                ?: throw RuntimeException("'phone' argument is mandatory, but was not present!"),
            veritifyCode = DestinationsStringNavType.get(savedStateHandle, "veritifyCode")
        )
    }

    /**
     * This lets callers navigate with an existing NavArgs. Delegating to buildRoute keeps the
     * resulting route consistent with the template.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        buildRoute(isPad, countryCode, phone, veritifyCode)
    }
}
