/*
 * Phone login activity that hosts the shared nav graph with isPad false and a saveable top-padding
 * state of 28. NavHostRoute only reads it as State, so the padding stays 28.
 */
package com.obvalia.junior_login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.compose.theme.applyNoIndicationTheme
import com.obvalia.junior_login.ui.base.BaseLoginActivtiy

@Route(path = "/login/junior/enter")
class PhoneLoginActivity : BaseLoginActivtiy() {
    @Composable
    override fun SetComposeContent() {
        applyNoIndicationTheme {
            val titleNavSpace = rememberSaveable {
                mutableStateOf(28)
            }
            NavHostRoute(isPad = false, titleNavSpace = titleNavSpace)
        }
    }

}
