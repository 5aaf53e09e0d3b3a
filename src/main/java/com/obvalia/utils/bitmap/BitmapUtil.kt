package com.obvalia.utils.bitmap

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import com.obvalia.utils.FileEx
import java.io.File

/**
 * All three date columns get the same timestamp, and the file name serves as both display name and
 * title.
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
        put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp)
        put(MediaStore.MediaColumns.DATE_ADDED, timestamp)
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
