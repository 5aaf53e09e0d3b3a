/*
 * Maps an index from 0 to 9 onto one of ten view ids. Any other index, including negatives, falls
 * back to the same id as 0.
 */
package com.obvalia.compose.extension

import android.content.Context
import com.obvalia.compose.R

fun Context.indexToResId(index: Int) = when (index) {
    0 -> R.id.a
    1 -> R.id.c
    2 -> R.id.d
    3 -> R.id.e
    4 -> R.id.f
    5 -> R.id.g
    6 -> R.id.h
    7 -> R.id.i
    8 -> R.id.j
    9 -> R.id.b
    else -> R.id.a
}
