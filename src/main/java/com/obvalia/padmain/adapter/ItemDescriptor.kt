/*
 * Holds one colour theme for a course step row: connector colour plus three drawables.
 */
package com.obvalia.padmain.adapter

import androidx.annotation.DrawableRes

data class ItemDescriptor(
    val lineColor: Int,
    @DrawableRes
    val circleMipmapsel: Int,
    @DrawableRes
    val circleMipmapUnsel: Int,
    @DrawableRes
    val duiMipmap: Int
)
