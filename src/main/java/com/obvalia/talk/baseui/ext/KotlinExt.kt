/*
 * Plays Lottie animations from a URL, using a file from the disk cache when one exists and
 * otherwise downloading the composition, and binds data into a BaseDataView from layout XML.
 * playLottie holds the logic, and the other three entry points just forward to it.
 */
package com.obvalia.talk.baseui.ext

import androidx.databinding.BindingAdapter
import cn.cydevex.util.DiskLruCacheUtil
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.obvalia.talk.baseui.widgets.BaseDataView
import com.obvalia.utils.FileEx
import com.obvalia.utils.LogEx
import java.io.File

/**
 * Data binding adapter: the value of an XML bindData attribute is written straight into the view's
 * bindingData holder.
 */
@BindingAdapter("bindData")
fun bindData(view: BaseDataView, data: Any?) {
    view.bindingData.value = data
}


fun LottieAnimationView.playLottie(url: String) {
    try {
        // A cached file is read as UTF-8 JSON, played and then deleted, so it serves one playback
        // and the next call for the same URL downloads again.
        val lottieFile: File? = DiskLruCacheUtil.getInstance().getFile(url)
        if (lottieFile != null && lottieFile.exists()) {
            setAnimationFromJson(FileEx.readFile(lottieFile, "UTF-8"))
            playAnimation()
            FileEx.deleteFile(lottieFile.absolutePath)
        } else {
            LottieCompositionFactory.fromUrl(context, url).addListener {
                onLottieComposition(this, url, it)
            }.addFailureListener {
                onLottieLoadFailed(it)
            }
        }
    } catch (e: Exception) {
        LogEx.logError("lottie:Exception\uff1a" + e.message)
    }
}

/** The same as [playLottie], for the callers that name the view first. */
@JvmName("playLottieOn")
fun playLottie(view: LottieAnimationView, url: String) = view.playLottie(url)

fun LottieAnimationView.loadLottie(url: String) = playLottie(url)

fun LottieAnimationView.loadAnimation(url: String) = playLottie(url)

private fun onLottieComposition(
    view: LottieAnimationView,
    url: String,
    composition: LottieComposition?
) {
    if (composition == null) {
        return
    }
    view.setComposition(composition)
    view.playAnimation()
    // Only a successful download registers the URL with the cache, and a null composition plays
    // nothing.
    DiskLruCacheUtil.getInstance().cacheUrl(url)
}

private fun onLottieLoadFailed(e: Throwable) {
    LogEx.logError("lottie:load fail")
}
