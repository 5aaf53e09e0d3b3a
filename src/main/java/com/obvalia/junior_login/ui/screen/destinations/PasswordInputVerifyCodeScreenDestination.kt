/*
 * Defines the navigation destination for the password-input verify-code screen, using the
 * compose-destinations library. The route template carries three required path segments and four
 * optional query parameters. invoke fills that template by serializing values into it. Both
 * argsFrom overloads read the values back into NavArgs, and Content hands them to the screen
 * composable. The argument keys must match exactly across route, arguments, both argsFrom
 * overloads and invoke, or a value will silently read back as absent.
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
import com.obvalia.account.entity.KVerifyCodeType
import com.obvalia.junior_login.ui.screen.PasswordInputVerifyCodeScreen
import com.obvalia.junior_login.ui.screen.navtype.getVerifyCodeNavType

object PasswordInputVerifyCodeScreenDestination : TypedDestination<PasswordInputVerifyCodeScreenDestination.NavArgs> {

    override val baseRoute = "password_input_verify_code_screen"

    /**
     * Path segments must always be present, while query parameters may be omitted; this is why
     * only the query arguments are declared nullable below.
     */
    override val route =
        "password_input_verify_code_screen/{isPad}/{phone}/{countryCode}?defultNeedPictureCode={defultNeedPictureCode}&defultPictureCodeUrl={defultPictureCodeUrl}&defultPictureCodeId={defultPictureCodeId}&verifyCodeType={verifyCodeType}"

    /**
     * Only the three path arguments throw when missing; the four optional ones are passed through
     * as whatever the nav type returns for the bundle, which may be null.
     */
    override fun argsFrom(bundle: Bundle?) =
        NavArgs(
            isPad = DestinationsBooleanNavType.safeGet(bundle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!"),
            phone = DestinationsStringNavType.safeGet(bundle, "phone")
                ?: throw RuntimeException("'phone' argument is mandatory, but was not present!"),
            countryCode = DestinationsStringNavType.safeGet(bundle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
            defultNeedPictureCode = DestinationsBooleanNavType.safeGet(bundle, "defultNeedPictureCode"),
            defultPictureCodeUrl = DestinationsStringNavType.safeGet(bundle, "defultPictureCodeUrl"),
            defultPictureCodeId = DestinationsLongNavType.safeGet(bundle, "defultPictureCodeId"),
            verifyCodeType = getVerifyCodeNavType().safeGet(bundle, "verifyCodeType"),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Fields are renamed on the way into the screen: isPad becomes isLargeScreen, and the
        // defult prefix is dropped from the picture-code arguments.
        val args = navArgs
        PasswordInputVerifyCodeScreen(
            navigator = destinationsNavigator,
            isLargeScreen = args.isPad,
            phone = args.phone,
            countryCode = args.countryCode,
            needPictureCode = args.defultNeedPictureCode,
            pictureCodeUrl = args.defultPictureCodeUrl,
            pictureCodeId = args.defultPictureCodeId,
            verifyCodeType = args.verifyCodeType
        )
    }

    /**
     * The getter builds a new list on every access; the required arguments declare neither
     * nullable nor a default.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isPad") {
                type = DestinationsBooleanNavType
            },
            navArgument("phone") {
                type = DestinationsStringNavType
            },
            navArgument("countryCode") {
                type = DestinationsStringNavType
            },
            navArgument("defultNeedPictureCode") {
                // These defaults (false, empty string, 0L) match the default parameter values of
                // invoke below, so omitting a value gives the same result whether it is left out
                // of the URL or passed explicitly.
                type = DestinationsBooleanNavType
                nullable = true
                defaultValue = false
            },
            navArgument("defultPictureCodeUrl") {
                type = DestinationsStringNavType
                nullable = true
                defaultValue = ""
            },
            navArgument("defultPictureCodeId") {
                type = DestinationsLongNavType
                nullable = true
                defaultValue = 0L
            },
            navArgument("verifyCodeType") {
                // Unlike the other optional arguments, this one has no defaultValue, so an absent
                // value is read back as null.
                type = getVerifyCodeNavType()
                nullable = true
            },
        )

    data class NavArgs(
        val isPad: Boolean,
        val phone: String,
        val countryCode: String,
        val defultNeedPictureCode: Boolean?,
        val defultPictureCodeUrl: String?,
        val defultPictureCodeId: Long?,
        val verifyCodeType: KVerifyCodeType?,
    )

    /**
     * The string serializers take the argument name along with the value, while the Boolean and
     * Long ones take only the value. For example, invoke(true, phone, code) still writes all four
     * query keys, using false, "", 0 and a null verify-code type.
     */
    operator fun invoke(
        isPad: Boolean,
        phone: String,
        countryCode: String,
        defultNeedPictureCode: Boolean? = false,
        defultPictureCodeUrl: String? = "",
        defultPictureCodeId: Long? = 0,
        verifyCodeType: KVerifyCodeType? = null,
    ): Direction {
        return Direction("password_input_verify_code_screen/${
            DestinationsBooleanNavType.serializeValue(isPad)}/${
            DestinationsStringNavType.serializeValue("phone", phone)}/${
            DestinationsStringNavType.serializeValue("countryCode", countryCode)}?defultNeedPictureCode=${
            DestinationsBooleanNavType.serializeValue(defultNeedPictureCode)}&defultPictureCodeUrl=${
            DestinationsStringNavType.serializeValue("defultPictureCodeUrl", defultPictureCodeUrl)}&defultPictureCodeId=${
            DestinationsLongNavType.serializeValue(defultPictureCodeId)}&verifyCodeType=${
            getVerifyCodeNavType().serializeValue(verifyCodeType)}")
    }

    /**
     * This overload mirrors the Bundle overload step for step, reading the same keys through
     * SavedStateHandle instead, so any key change must be made in both places.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(
            isPad = DestinationsBooleanNavType.get(savedStateHandle, "isPad")
                ?: throw RuntimeException("'isPad' argument is mandatory, but was not present!"),
            phone = DestinationsStringNavType.get(savedStateHandle, "phone")
                ?: throw RuntimeException("'phone' argument is mandatory, but was not present!"),
            countryCode = DestinationsStringNavType.get(savedStateHandle, "countryCode")
                ?: throw RuntimeException("'countryCode' argument is mandatory, but was not present!"),
            defultNeedPictureCode = DestinationsBooleanNavType.get(savedStateHandle, "defultNeedPictureCode"),
            defultPictureCodeUrl = DestinationsStringNavType.get(savedStateHandle, "defultPictureCodeUrl"),
            defultPictureCodeId = DestinationsLongNavType.get(savedStateHandle, "defultPictureCodeId"),
            verifyCodeType = getVerifyCodeNavType().get(savedStateHandle, "verifyCodeType"),
        )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // Arguments are passed by position in the operator invoke's parameter order. phone and
        // countryCode are both Strings, so swapping them here or in NavArgs would still compile
        // but would exchange the values.
        invoke(isPad, phone, countryCode, defultNeedPictureCode, defultPictureCodeUrl, defultPictureCodeId, verifyCodeType)
    }
}
