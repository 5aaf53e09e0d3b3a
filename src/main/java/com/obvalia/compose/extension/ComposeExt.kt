package com.obvalia.compose.extension

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit

/**
 * A dimension resource as a text size: its dp (or sp) value in sp.
 */
@Composable
fun textUnitResource(@DimenRes id: Int): TextUnit = with(LocalDensity.current) { dimensionResource(id).toSp() }

/**
 * The fragment manager tag under which a pager page's fragment is added.
 */
fun getPagerFragmentTag(index: Int): String = "pager_fragment_$index"
