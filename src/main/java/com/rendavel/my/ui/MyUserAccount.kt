/*
 * Renders an account header showing the avatar, name, edit icon, age, user ID and a copy label,
 * positioned by a separate ConstraintSet that matches children through layoutId strings. Name,
 * avatar and age live in remembered Compose state seeded from the Account. A member-info listener,
 * registered while the composable is in composition, copies changed account values into that state
 * so the header recomposes. The get/set helpers are thin wrappers over MutableState.value, and age
 * comes from a seconds-based birthday through computeAge.
 */
package com.rendavel.my.ui

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import coil.compose.AsyncImage
import com.rendavel.my.R
import com.obvalia.account.Account
import com.obvalia.baselogic.utils.ClipboardUtil
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.TimeUtil

@Composable
fun MyUserAccount(account: Account) {
    // remember has no key, so these initial values are read from account only on first
    // composition; after that, changes reach the state only through the listener below.
    val nameState = remember { mutableStateOf(account.name) }
    val avatarState = remember { mutableStateOf(account.avatar) }
    // Age is stored as whole years rather than the raw birthday, so the age text and the
    // listener's comparison both work on the derived number.
    val ageState = remember { mutableStateOf(getAgeYears(account.birthday)) }

    // A new ConstraintSet is built on every recomposition of this function.
    val constraintSet = decoupledConstraints()
    ConstraintLayout(modifier = Modifier.fillMaxWidth(),
        constraintSet = constraintSet) {
        // Keyed on Unit so the listener is added once when this enters composition, not on every
        // recomposition, and removed when it leaves.
        DisposableEffect(Unit) {
            // Each field is compared with the current state and written only when it differs. Age
            // is recomputed from the birthday on each callback, so it also moves forward when the
            // day count crosses a 365-day boundary.
            val listener = Account.OnMemberInfoUpdateListener {
                // 账户信息变化时同步到状态，以刷新界面
                if (!TextUtils.equals(getName(nameState), account.name)) {
                    setName(nameState, account.name)
                }
                if (!TextUtils.equals(getAvatar(avatarState), account.avatar)) {
                    setAvatar(avatarState, account.avatar)
                }
                if (getAge(ageState) != getAgeYears(account.birthday)) {
                    setAge(ageState, getAgeYears(account.birthday))
                }
            }
            account.addMemberInfoUpdateListener(listener)
            // The same listener instance captured above is removed, so the account holds no
            // reference to this UI after it leaves composition.
            onDispose { account.removeMemberInfoUpdateListener(listener) }
        }
        // Each layoutId string must match a createRefFor name in decoupledConstraints; a child
        // without a matching reference gets no constraints from the set.
        AsyncImage(
            model = getAvatar(avatarState),
            contentDescription = "头像",
            modifier = Modifier
                .layoutId("LAYOUT_ID_AVATAR")
                .size(66.dp, 66.dp)
                .clip(CircleShape)
                .clickable {
                    // The avatar and the edit icon both navigate to the same account info route,
                    // with null as the first argument.
                    RouterConstants.navigate(null, "/junior_setting/junior/account/info")
                }
        )
        Text(
            text = getName(nameState),
            modifier = Modifier.layoutId("LAYOUT_ID_NAME"),
            color = colorResource(id = R.color.account_name),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Image(
            painter = painterResource(id = R.mipmap.icon_edit),
            contentDescription = "编辑图标",
            modifier = Modifier
                .size(18.dp)
                .layoutId("LAYOUT_ID_EDIT")
                .clickable {
                    RouterConstants.navigate(null, "/junior_setting/junior/account/info")
                }
        )
        // Shows the stored whole-year age, for example 7 rendered as "7岁".
        Text(
            text = "${getAge(ageState)}岁",
            modifier = Modifier.layoutId("LAYOUT_ID_AGE"),
            color = colorResource(id = R.color.account_info),
            fontSize = 14.sp
        )
        Text(
            text = "ID:${account.userId}",
            modifier = Modifier.layoutId("LAYOUT_ID_UID"),
            color = colorResource(id = R.color.account_info),
            fontSize = 14.sp
        )
        Text(
            text = stringResource(R.string.copy),
            modifier = Modifier
                .layoutId("LAYOUT_ID_COPY_UID")
                .clickable {
                    // userId is converted to text before copying, so the clipboard holds the same
                    // digits shown after "ID:".
                    ClipboardUtil.copyText(ContextUtil.getContext(), account.userId.toString())
                },
            color = colorResource(id = R.color.account_copy),
            fontSize = 14.sp
        )
    }
}

/**
 * These private accessors only read or write MutableState.value; the public wrappers below add no
 * logic of their own.
 */
private fun getStringState(state: MutableState<String>) = state.value
private fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}
private fun getAvatarState(state: MutableState<String>) = state.value
private fun setAvatarState(state: MutableState<String>, value: String) {
    state.value = value
}
private fun getAgeState(state: MutableState<Int>) = state.value
private fun setAgeState(state: MutableState<Int>, value: Int) {
    state.value = value
}
fun getName(state: MutableState<String>) = getStringState(state)
fun setName(state: MutableState<String>, value: String) = setStringState(state, value)
fun getAvatar(state: MutableState<String>) = getAvatarState(state)
fun setAvatar(state: MutableState<String>, value: String) = setAvatarState(state, value)
fun getAge(state: MutableState<Int>) = getAgeState(state)
fun setAge(state: MutableState<Int>, value: Int) = setAgeState(state, value)
/**
 * Delegates to computeAge, so a birthday of 0 gives an age of 0.
 */
fun getAgeYears(birthday: Long) = computeAge(birthday)


/**
 * Lays out the avatar at the top start with a 20dp inset. Name and the age row sit 16dp after it,
 * and the age, user ID and copy label follow one another 6dp apart.
 */
private fun decoupledConstraints(): ConstraintSet {
    return ConstraintSet {
        val createAvatar = createRefFor("LAYOUT_ID_AVATAR")
        val createName = createRefFor("LAYOUT_ID_NAME")
        val editRef = createRefFor("LAYOUT_ID_EDIT")
        val createAge = createRefFor("LAYOUT_ID_AGE")
        val createUserId = createRefFor("LAYOUT_ID_UID")
        val createCopyId = createRefFor("LAYOUT_ID_COPY_UID")

        constrain(createAvatar) {
            top.linkTo(parent.top)
            start.linkTo(parent.start, margin = 20.dp)
        }
        // Because the name's bottom links to the ID row's top, and that row's top links back to
        // the name, the two are stacked vertically between the avatar's top and bottom edges.
        constrain(createName) {
            top.linkTo(createAvatar.top)
            bottom.linkTo(createUserId.top)
            start.linkTo(createAvatar.end, margin = 16.dp)
        }
        // The edit icon is centered vertically on the name and follows its end, so it moves as the
        // name gets longer.
        constrain(editRef) {
            top.linkTo(createName.top)
            bottom.linkTo(createName.bottom)
            start.linkTo(createName.end, margin = 10.dp)
        }
        constrain(createAge) {
            top.linkTo(createName.bottom)
            bottom.linkTo(createAvatar.bottom)
            start.linkTo(createAvatar.end, margin = 16.dp)
        }
        constrain(createUserId) {
            top.linkTo(createName.bottom)
            bottom.linkTo(createAvatar.bottom)
            start.linkTo(createAge.end, margin = 6.dp)
        }
        constrain(createCopyId) {
            top.linkTo(createUserId.top)
            bottom.linkTo(createUserId.bottom)
            start.linkTo(createUserId.end, margin = 6.dp)
        }
    }
}

// 生日为秒级时间戳，按天数除以365计算年龄
private fun computeAge(birthday: Long) : Int {
    // A zero timestamp is treated as having no birthday and yields age 0 without calling TimeUtil.
    if (birthday == 0L) {
        return 0
    }

    // The birthday is multiplied by 1000 to turn seconds into milliseconds, matching
    // System.currentTimeMillis().
    val ageDiff =
        TimeUtil.daysBetween(System.currentTimeMillis(), birthday * 1000)
    // Integer division truncates. For example, 3652 days gives 10 and 364 days gives 0, and leap
    // days make the result only approximate calendar age.
    return ageDiff / 365
}
