/*
 * Picks between a phone and a tablet variant of a splash image or video URL by comparing each
 * asset's width-to-height ratio with the device screen's ratio. The device ratio is read once, at
 * construction. adaptImageUrl first checks which image variants are downloaded to the local
 * picture cache. Only when both are does it read their pixel bounds from the cached files through
 * getBitmapWH and let findNiceRatio choose. adaptVideoUrl takes its ratios from bitmaps the caller
 * supplies instead.
 */
package cn.cydevex.splash

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.obvalia.image.Picture
import com.obvalia.image.PictureImpl
import com.obvalia.image.PictureManagerImpl
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.extension.screenHeight
import com.obvalia.utils.extension.screenWidth

class SimpleSplashResourceProvider(val context: Context) : ISplashResourceAdapter {

    val isOver7d5InchDevice = AndroidPlatformUtil.isOver7d5InchDevice(context)
    /**
     * Width over height as a float, so 1080 × 1920 gives 0.5625; it is computed once, so it is not
     * recomputed after a rotation.
     */
    val ratioDevice = context.screenWidth() / context.screenHeight().toFloat()

    val horizontalScreen: Boolean
        get() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Returns findNiceRatio's 0 (phone) or 1 (pad) using ratios from the decoded bounds of both
     * cached files; callers must pass pictures that picAvailable accepted.
     */
    private fun computeResult(phonePic: Picture, padPic: Picture): Int {
        val phoneP = phonePic.cachePath()
        val phoneWH = getBitmapWH(phoneP)
        val phoneResourceRatio = phoneWH.first / phoneWH.second.toFloat()

        val padP = padPic.cachePath()
        val padWH = getBitmapWH(padP)
        val padResourceRatio = padWH.first / padWH.second.toFloat()

        return findNiceRatio(phoneResourceRatio, padResourceRatio, ratioDevice)
    }

    private fun getPicture(path: String): Picture? {
        return if (TextUtils.isEmpty(path)) {
            null
        } else {
            PictureManagerImpl.instance().getPicture(context.applicationContext, PictureImpl.Type.kOrdinaryUri, path)
        }
    }

    override fun adaptImageUrl(model: SplashModel?): String? {
        if (null == model) {
            return null
        }
        val phoneU = getPicture(model.image_url)
        val padU = getPicture(model.image_url_ipad)
        return when {
            // If neither variant is downloaded the result is null, and if exactly one is, that
            // one's URL is returned; the !! below are backed by picAvailable having returned true
            // for both.
            picAvailable(phoneU) || picAvailable(padU) -> {
                when {
                    !picAvailable(phoneU) && picAvailable(padU) -> model.image_url_ipad
                    picAvailable(phoneU) && !picAvailable(padU) -> model.image_url
                    else -> {
                        val position = computeResult(phoneU!!, padU!!)
                        if (position == 0) model.image_url else model.image_url_ipad
                    }
                }
            }
            else -> null
        }
    }

    override fun adaptVideoUrl(model: SplashModel?, phoneBitmap: Bitmap?, padBitmap: Bitmap?): String? {
        if (null == model) {
            return null
        }
        // Both frames are needed to compare ratios, and if either is missing the pad URL is
        // returned. Example: device 0.5625, phone frame 720×1280 (0.5625) and pad 1536×2048 (0.75)
        // give 0, so video_url is chosen.
        if (null != phoneBitmap && null != padBitmap) {
            return if (0 ==
                    findNiceRatio(
                            phoneBitmap.width.toFloat() / phoneBitmap.height.toFloat(),
                            padBitmap.width.toFloat() / padBitmap.height.toFloat(),
                            ratioDevice
                    )
            ) {
                model.video_url
            } else {
                model.video_url_ipad
            }
        } else {
            return model.video_url_ipad
        }
    }

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixel memory is allocated, and returns
     * the pair as (width, height).
     */
    fun getBitmapWH(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * 返回0表示phone资源的比例更接近设备比例，否则返回1
     */
    fun findNiceRatio(phoneRatio: Float, padRatio: Float, ratioDevice: Float): Int {
        // The comparison is strictly less, so a tie selects 1, the pad resource.
        return if (Math.abs(ratioDevice - phoneRatio) < Math.abs(ratioDevice - padRatio)) {
            0
        } else {
            1
        }
    }

    /**
     * A picture counts as available only if it exists, has a cache path and reports it is
     * downloaded; adaptImageUrl relies on this before reading cachePath.
     */
    fun picAvailable(picture: Picture?): Boolean = picture != null && picture.cachePath() != null && picture.isDownloaded()
}
