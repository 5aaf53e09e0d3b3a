/*
 * Maps RegisterInputVCodeScreen to a navigation route with three required path arguments and three
 * optional query arguments. To navigate there, invoke serializes the values into a Direction. On
 * arrival, argsFrom rebuilds NavArgs from a Bundle or a SavedStateHandle, and Content passes them
 * to the screen. The names in the arguments list, in argsFrom and in invoke must match the route
 * placeholders exactly, or the values will not be found.
 */
package com.obvalia.junior_login.ui.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.obvalia.junior_login.ui.screen.RegisterInputVCodeScreen

public object RegisterInputVCodeScreenDestination : TypedDestination<RegisterInputVCodeScreenDestination.NavArgs> {
    override val baseRoute: String = "register_input_v_code_screen"

    /**
     * The path segments isPad, countryCode and phone are positional and must be present. The three
     * query parameters may be left out, in which case they read back as null.
     */
    override val route: String =
        "$baseRoute/{isPad}/{countryCode}/{phone}?defultNeedPictureCode={defultNeedPictureCode}&defultPictureCodeUrl={defultPictureCodeUrl}&defultPictureCodeId={defultPictureCodeId}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // The isPad argument is passed on under the screen's parameter name isTall, so the two
        // names differ across this boundary.
        RegisterInputVCodeScreen(
            navigator = destinationsNavigator,
            isTall = args.isPad,
            countryCode = args.countryCode,
            phone = args.phone,
            needPictureCode = args.defultNeedPictureCode,
            pictureCodeUrl = args.defultPictureCodeUrl,
            pictureCodeId = args.defultPictureCodeId)
    }

    /**
     * Only the three query arguments are declared nullable, which matches the nullable fields of
     * NavArgs. The getter builds a new list on every access.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
                navArgument("isPad") { type = DestinationsBooleanNavType },
                navArgument("countryCode") { type = DestinationsStringNavType },
                navArgument("phone") { type = DestinationsStringNavType },
                navArgument("defultNeedPictureCode") {
                    type = DestinationsBooleanNavType
                    nullable = true
                },
                navArgument("defultPictureCodeUrl") {
                    type = DestinationsStringNavType
                    nullable = true
                },
                navArgument("defultPictureCodeId") {
                    type = DestinationsLongNavType
                    nullable = true
                }
        )

    /**
     * A missing required argument throws RuntimeException with its name in the message. The
     * optional arguments stay null when absent.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.safeGet(bundle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!"),
            countryCode = DestinationsStringNavType.safeGet(bundle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
            phone = DestinationsStringNavType.safeGet(bundle, "phone")
                ?: throw RuntimeException("'phone' argument is mandatory, but was not present!"),
            defultNeedPictureCode = DestinationsBooleanNavType.safeGet(bundle, "defultNeedPictureCode"),
            defultPictureCodeUrl = DestinationsStringNavType.safeGet(bundle, "defultPictureCodeUrl"),
            defultPictureCodeId = DestinationsLongNavType.safeGet(bundle, "defultPictureCodeId")
        )
    }

    public operator fun invoke(
        isPad: Boolean,
        countryCode: String,
        phone: String,
        defultNeedPictureCode: Boolean?,
        defultPictureCodeUrl: String?,
        defultPictureCodeId: Long?
    ): Direction {
        // Each value goes through the serializeValue of the same nav type that argsFrom later uses
        // to read it back. This keeps the encoding and decoding of a value in step. Each query
        // value is placed under the same key as its route placeholder.
        return Direction("$baseRoute/${DestinationsBooleanNavType.serializeValue(isPad)}/${DestinationsStringNavType.serializeValue("countryCode", countryCode)}/${DestinationsStringNavType.serializeValue("phone", phone)}?defultNeedPictureCode=${DestinationsBooleanNavType.serializeValue(defultNeedPictureCode)}&defultPictureCodeUrl=${DestinationsStringNavType.serializeValue("defultPictureCodeUrl", defultPictureCodeUrl)}&defultPictureCodeId=${DestinationsLongNavType.serializeValue(defultPictureCodeId)}")
    }

    /**
     * The order of the fields matches the parameter order of the six-argument invoke. The invoke
     * below relies on that order, because it passes the fields by position.
     */
    public data class NavArgs(
        val isPad: Boolean,
        val countryCode: String,
        val phone: String,
        val defultNeedPictureCode: Boolean?,
        val defultPictureCodeUrl: String?,
        val defultPictureCodeId: Long?,
    )

    /**
     * This applies the same rules as the Bundle version. The difference is that values are read
     * with get from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            isPad = DestinationsBooleanNavType.get(savedStateHandle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!"),
            countryCode = DestinationsStringNavType.get(savedStateHandle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
            phone = DestinationsStringNavType.get(savedStateHandle, "phone")
                ?: throw RuntimeException("'phone' argument is mandatory, but was not present!"),
            defultNeedPictureCode = DestinationsBooleanNavType.get(savedStateHandle, "defultNeedPictureCode"),
            defultPictureCodeUrl = DestinationsStringNavType.get(savedStateHandle, "defultPictureCodeUrl"),
            defultPictureCodeId = DestinationsLongNavType.get(savedStateHandle, "defultPictureCodeId")
        )
    }

    /**
     * Turns an existing NavArgs back into a Direction by passing its fields, in order, to the
     * six-argument invoke.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(isPad, countryCode, phone, defultNeedPictureCode, defultPictureCodeUrl, defultPictureCodeId)
    }
}
