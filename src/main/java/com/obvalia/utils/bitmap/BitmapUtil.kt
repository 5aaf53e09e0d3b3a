package com.obvalia.utils.bitmap

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import com.obvalia.utils.FileEx
import java.io.File

/**
 * The timestamp is in milliseconds: date taken gets it as is, the added and modified dates get it
 * in seconds. The file name serves as both display name and title.
 */
internal fun buildMediaValues(
    mimeType: String,
    paramFile: File,
    timestamp: Long
): ContentValues {

    return ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, paramFile.name)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        put(MediaStore.MediaColumns.TITLE, paramFile.name)
        put(MediaStore.MediaColumns.DATE_TAKEN, timestamp)
        put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000)
        put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000)
    }
}

internal fun saveFileToMediaStore(
    uri: Uri,
    contentValues: ContentValues,
    contentResolver: ContentResolver,
    file: File
) {
    // A null insert result skips both the write and the update without any error.
    val itemUri = contentResolver.insert(uri, contentValues)
    itemUri?.let { _itemUri ->
        contentResolver.openOutputStream(_itemUri).use { outputStream ->
            FileEx.copyToStream(file, outputStream)
        }

        // 更新状态字段以刷新媒体库
        contentValues.clear()
        // Runs after the stream is closed, so the item leaves pending state only once fully
        // written. The clear above empties the caller's values too, so the update touches only
        // these columns.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES)

        contentResolver.update(_itemUri, contentValues, null, null)
    }
}

object BitmapUtil {

    /**
     * Null when resId is 0 or not found.
     */
    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? {
        if (resId == 0) {
            return null
        }
        return try {
            ContextCompat.getDrawable(context, resId)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    /**
     * Lays the view out at its layout width (else the screen width) and content height and draws
     * it; null for a null view.
     */
    @JvmStatic
    fun createBitmapFromView(resources: Resources, view: View?): Bitmap? {
        if (view == null) {
            return null
        }
        val width = view.layoutParams?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth.coerceAtLeast(1),
            view.measuredHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Draws the drawable at its intrinsic size (1x1 when it has none); null for null.
     */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * A copy with all four corners rounded by radius pixels; null for null.
     */
    @JvmStatic
    fun roundCorners(source: Bitmap?, radius: Float): Bitmap? {
        if (source == null) {
            return null
        }
        val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(out).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
        return out
    }

    /**
     * Decodes a drawable resource as if the screen had densityDpi (0 keeps the device's), then
     * scales it to width x height when both are positive. Null without a context or when decoding
     * fails.
     */
    @JvmStatic
    fun resourceToBitmap(context: Context?, resId: Int, width: Int, height: Int, densityDpi: Int): Bitmap? {
        if (context == null) {
            return null
        }
        return try {
            val options = BitmapFactory.Options()
            if (densityDpi > 0) {
                options.inTargetDensity = densityDpi
            }
            val bitmap = BitmapFactory.decodeResource(context.resources, resId, options) ?: return null
            if (width > 0 && height > 0 && (bitmap.width != width || bitmap.height != height)) {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                bitmap
            }
        } catch (e: Exception) {
            null
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
