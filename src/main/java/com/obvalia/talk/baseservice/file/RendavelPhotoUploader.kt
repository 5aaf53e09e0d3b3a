/*
 * Sends a batch of photos in one upload request. Each file is moved into app storage if needed,
 * optionally compressed, and then added to an HTTP task along with the caller's parameters. upload
 * launches a coroutine that calls compressFiles, which calls compressImage for each file, and then
 * executes the task. Results reach the caller only through the task listener. Compression needs
 * both a local flag and a remote switch, and each compression outcome is reported as an analytics
 * event.
 */
package com.obvalia.talk.baseservice.file

import cn.cydevex.gray.FunctionGray

import com.rendavel.imagecompressor.ImageCompressor
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.FileEx
import com.obvalia.utils.PathManager

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Uploads photos to "/upload/photo" with busstype "rendavel_photo". Copying and compression run on
 * the IO dispatcher, off the caller's thread.
 */
class RendavelPhotoUploader {
    /**
     * Only takes effect together with the remote switch in isCompressEnabled, and both must be
     * true for compression to run.
     */
    private var enabled = true
    private val cacheDir = PathManager.getInstance().storageCacheDir

    /**
     * Returns the first compressed result on success and the original path otherwise. A
     * compression failure never stops the upload: it is reported and the source file is used
     * instead.
     */
    private fun compressImage(originPath: String): File {
        return if (isCompressEnabled()) {
            try {
                val compressedFile = ImageCompressor.from(ContextUtil.getContext())
                    .load(originPath).compress()[0]

                reportCompressSuccess(File(originPath), compressedFile)

                compressedFile
            } catch (e: Exception) {
                reportCompressError(e)
                File(originPath)
            }
        } else {
            File(originPath)
        }
    }

    /**
     * Returns a new list with one entry per input, in input order. Each entry keeps its name and
     * MIME type, and only its File may change.
     */
    private fun compressFiles(files: ArrayList<HttpEngine.UploadFile>): ArrayList<HttpEngine.UploadFile> {
        val compressedFiles = ArrayList<HttpEngine.UploadFile>()
        for (uploadFile in files) {
            val uploadPath = uploadFile.file.absolutePath
            if (PathManager.getInstance().isInAppStorage(uploadPath)) {
                val file = compressImage(uploadPath)
                compressedFiles.add(HttpEngine.UploadFile(
                    file,
                    uploadFile.name,
                    uploadFile.mimeType
                ))
            } else {
                // files outside app storage are copied into the cache dir first
                val relativePath = uploadPath.substring(uploadPath.lastIndexOf("/") + 1)
                // Only the last path segment is kept, prefixed with the entry's position, so
                // "/x/DCIM/a.jpg" becomes cacheDir + "0_a.jpg". Each input gets its own cache path.
                val localPath = "$cacheDir${compressedFiles.size}_${relativePath}"
                val copySuccess = FileEx.copyFile(
                    ContextUtil.getContext(),
                    uploadPath,
                    localPath,
                    uploadFile.mimeType
                )

                // If the copy fails, the original entry is uploaded unchanged and without
                // compression.
                if (copySuccess) {
                    val file = compressImage(localPath)
                    compressedFiles.add(HttpEngine.UploadFile(
                        file,
                        uploadFile.name,
                        uploadFile.mimeType
                    ))
                } else {
                    compressedFiles.add(uploadFile)
                }
            }
        }

        return compressedFiles
    }

    private fun reportCompressError(e: java.lang.Exception) {
        val detail = HashMap<String, Any?>()
        detail["error"] = e.message
        UMAnalyticsHelper.reportEvent(ContextUtil.getContext(), "event_compress", "tag_image_compress_err", detail)
    }

    private fun reportCompressSuccess(origin: File, compressed: File) {
        val detail = HashMap<String, Any?>()
        // Both sizes are byte lengths read from disk at report time. For copied files, the origin
        // is the cache copy.
        detail["origin_size"] = origin.length()
        detail["compressed_size"] = compressed.length()

        UMAnalyticsHelper.reportEvent(
            ContextUtil.getContext(),
            "event_compress", "tag_image_compress_success", detail
        )
    }

    fun upload(
        param: HashMap<String, String>,
        files: ArrayList<HttpEngine.UploadFile>,
        callback: (HttpTask) -> Unit
    ) {
        // Returns to the caller at once. Copying and compression finish inside the coroutine
        // before the request is executed.
        CoroutineScope(Dispatchers.IO).launch {
            val builder = HttpTaskBuilder("/upload/photo")
                .addParam("busstype", "rendavel_photo")
                .setType("upload")
                .setListener { httpTask ->
                    callback(httpTask)
                }
            // Caller parameters are added after the fixed busstype entry.
            for (entry in param.entries) {
                builder.addParam(entry.key, entry.value)
            }
            for (file in compressFiles(files)) {
                builder.addFile(file)
            }
            builder.execute()
        }
    }

    private fun isCompressEnabled(): Boolean {
        return enabled && FunctionGray.isEnabled("enable_image_compress")
    }

    companion object {
    }
}
