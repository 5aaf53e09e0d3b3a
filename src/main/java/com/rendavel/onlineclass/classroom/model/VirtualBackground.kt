/*
 * Defines the fixed catalogue of selectable virtual backgrounds and turns a saved selection into a
 * decoded bitmap. getSaveVirtualBackground reads the name stored under SAVED_KEY through SPUtil,
 * defaulting to an empty string, and hands it to getVirtualBackgroundBitmap. That method rebuilds
 * the catalogue on every call and matches entries by their localized display name. The entry
 * flagged isEmpty and any name that matches no entry both yield null.
 */
package com.rendavel.onlineclass.classroom.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cn.obvalia.talk.module.classroom.classroom.R
import com.obvalia.utils.SPUtil

/**
 * resourceID is the full-size drawable that gets decoded, iconResourceId is the thumbnail
 * drawable, and isEmpty marks the "no background" choice.
 */
data class VirtualBackground(
    val resourceID: Int,
    val iconResourceId: Int,
    val name: String,
    val isEmpty: Boolean = false
) {
    companion object {
        const val SAVED_KEY = "classroom_selected_virtual_background"

        fun getSaveVirtualBackground(context: Context): Bitmap? {
            return getVirtualBackgroundBitmap(
                context,
                SPUtil.getString(SAVED_KEY, "")
            )
        }

        fun getVirtualBackgroundBitmap(context: Context, name: String?): Bitmap? {
            // lastOrNull means that if two entries shared a name, the later one in the list would
            // be used; names come from context.getString, so they are compared against the current
            // locale's strings.
            getVirtualBackgroundList(context).lastOrNull { it.name == name }?.let {
                // The empty entry still has a drawable, but this branch returns null for it rather
                // than decoding it.
                return if (!it.isEmpty) {
                    BitmapFactory.decodeResource(context.resources, it.resourceID)
                } else {
                    null
                }
            }
            // Reached when no entry's name equals the given name, including a null name.
            return null
        }

        fun getVirtualBackgroundList(context: Context): List<VirtualBackground> {
            // The empty entry is placed last and uses the same drawable for both its image and its
            // icon.
            return listOf(
                VirtualBackground(
                    R.drawable.virtual_background_blue_sea,
                    R.drawable.virtual_background_blue_sea_icon,
                    context.getString(R.string.virtual_background_blue_sea),
                ),
                VirtualBackground(
                    R.drawable.virtual_background_dream_sky,
                    R.drawable.virtual_background_dream_sky_icon,
                    context.getString(R.string.virtual_background_dream_sky),
                ),
                VirtualBackground(
                    R.drawable.virtual_background_sky_city,
                    R.drawable.virtual_background_sky_city_icon,
                    context.getString(R.string.virtual_background_sky_city),
                ),
                VirtualBackground(
                    R.drawable.virtual_background_green_field,
                    R.drawable.virtual_background_green_field_icon,
                    context.getString(R.string.virtual_background_green_field),
                ),
                VirtualBackground(
                    R.drawable.virtual_background_classroom,
                    R.drawable.virtual_background_classroom_icon,
                    context.getString(R.string.virtual_background_classroom),
                ),
                VirtualBackground(
                    R.drawable.virtual_background_empty,
                    R.drawable.virtual_background_empty,
                    context.getString(R.string.virtual_background_empty),
                    isEmpty = true
                ),
            )
        }
    }
}
