package com.obvalia.main.ui

import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * @param id 序号
 */
data class MainMenu(
    val id: Int,
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val normalIcon: Int,
    val label: String,
    val selectedColor: Color = Color.Unspecified,
    val normalColor: Color = Color.Unspecified,
    var redPoint: MutableState<Boolean> = mutableStateOf(false),  //有小红点加这个属性
)
