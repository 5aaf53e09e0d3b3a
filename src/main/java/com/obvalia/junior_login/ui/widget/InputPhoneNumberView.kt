/*
 * A Compose input row for a phone number with its country calling code, plus an underline below
 * the row. Tapping the code chip opens CountryActivity for a result, and a successful result is
 * reported through onCountryCodeChange. The field shows a hint when empty and a clear button when
 * not, and it can show a history arrow. The caller owns the code and the number and must pass
 * changed values back in. Only the focus flag is kept here, and it drives the underline colour.
 */
package com.obvalia.junior_login.ui.widget

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.obvalia.baselogic.country.CountryActivity
import com.obvalia.baselogic.utils.CountryUtils
import com.obvalia.junior_login.R

/**
 * State is hoisted, so each edit, clear or country pick only calls a callback. The shown value
 * changes only after the caller recomposes with the new countryCode or phoneNumber. The hint
 * default is read with stringResource, so it resolves in the composition's current locale.
 */
@Composable
fun InputPhoneNumberView(
    // 国区号
    countryCode: String = "86",
    onCountryCodeChange: (String) -> Unit,

    // 手机号
    phoneNumber: String = "",
    onPhoneChange: (String) -> Unit,
    // 清空回调
    onClear: (() -> Unit)? = null,

    // 已登录显示下拉
    isMainland: Boolean = true,
    onHistoryToggle: ((Boolean) -> Unit)? = null,

    // 输入提示语
    hint: String = stringResource(R.string.phone_number_hint),
    // 不显示中国
    excludeChina: Boolean = false,
    // 自定义修饰符
    modifier: Modifier = Modifier,
    // 是否显示下拉框，false:无下拉框，时则不显示
    showArrow: Boolean = false,
) {
    // The context is captured here because the click lambda runs outside composition and needs it
    // to build the Intent.
    val context = LocalContext.current
    // The focus flag is set by onFocusChanged on the text field and picks the divider colour. It
    // survives recomposition but resets to false when the view leaves composition.
    var isFocused by remember { mutableStateOf(false) }
    // The launcher is registered during composition, so it can be launched from the click handler.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Any result other than RESULT_OK, such as the back button, leaves the code unchanged.
            // Null data or a missing "CountryCode" extra passes null to
            // CountryUtils.getCountryCode.
            val data: Intent? = result.data
            onCountryCodeChange(CountryUtils.getCountryCode(data?.getStringExtra("CountryCode")))
        }
    }

    // The fixed 55dp height matches the content: 15dp top padding, a 24dp field and 15dp bottom
    // padding make 54dp, plus the 1dp divider.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(55.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            //国区号选择
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
            ) {
                // The chip has a fixed size of 40x24dp, so a long code such as "+1264" must fit
                // inside that width.
                Surface(
                    modifier = Modifier
                        .size(40.dp, 24.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = colorResource(id = R.color.country_code_background)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // The result returns through the launcher callback, not
                                // onActivityResult, so the 1000 here travels only as an intent
                                // extra. excludeChina is forwarded as given.
                                val intent: Intent = Intent(
                                    context,
                                    CountryActivity::class.java
                                )
                                intent.putExtra("merge_china", false)
                                intent.putExtra("request_code", 1000)
                                intent.putExtra("exclude_china", excludeChina)
                                launcher.launch(intent)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The code is stored without a plus sign and the prefix is added only for
                        // display, so "86" shows as "+86".
                        Text(
                            text = "+$countryCode",
                            color = colorResource(id = R.color.phone_text),
                            fontSize = 14.sp,
                        )
                    }
                }

                //手机号输入框
                BasicTextField(
                    value = phoneNumber,
                    onValueChange = onPhoneChange,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.phone_text),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = false,
                    maxLines = 1,
                    modifier = Modifier
                        .height(24.dp)
                        .onFocusChanged { isFocused = it.isFocused }
                        .weight(1f)
                        .padding(start = 20.dp),
                    visualTransformation = PhoneNumberVisualTransformation(countryCode),
                    cursorBrush = SolidColor(Color.Black),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The hint is drawn in the same Box as the inner field and overlaps
                            // it. It shows only while phoneNumber is empty.
                            if (phoneNumber.isEmpty()) {
                                Text(
                                    text = hint,
                                    color = colorResource(id = R.color.phone_hint),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            // The decorationBox must call innerTextField, or the typed text and
                            // the cursor are never drawn.
                            innerTextField()
                        }
                    }
                )

                // 清空按钮
                if (phoneNumber.isNotEmpty()) {
                    // The clear icon is composed only for a non-empty number, so it takes no width
                    // while the field is empty.
                    Image(
                        painter = painterResource(id = R.drawable.ic_clear_input),
                        contentDescription = "清空输入框",
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable {
                                // onClear runs before the empty value is sent. The caller sees the
                                // clear notice first and then the onPhoneChange("") update.
                                onClear?.invoke()
                                onPhoneChange("") // 清空输入框内容
                            }
                    )
                }

                // 已登录显示下拉
                if (showArrow) {
                    // isMainland alone picks between the on and off arrow drawables.
                    val arrowIcon = if (isMainland) painterResource(id = R.drawable.ic_history_arrow_on) else painterResource(id = R.drawable.ic_history_arrow_off)

                    // 下拉选择
                    Image(
                        painter = arrowIcon,
                        contentDescription = "下拉选择已登录过的账号",
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable {
                                // The view does not flip the icon itself. It passes the negated
                                // flag, so true sends false, and the caller must feed the new
                                // isMainland back in. With no onHistoryToggle, a tap does nothing.
                                onHistoryToggle?.invoke(!isMainland) // 切换图标状态
                            }
                    )
                }
            }

            // 输入框下的横线
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(if (isFocused) colorResource(id = R.color.divider_focused) else colorResource(R.color.divider_normal))
            )
        }
    }
}
