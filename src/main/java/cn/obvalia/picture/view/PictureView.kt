/*
 * Draws one cell of a picture grid: a centre-cropped thumbnail, a full-size selection overlay and,
 * depending on the option, a confirm indicator or a flag. bindPicture attaches a picture and shows
 * a cached thumbnail right away or asks AsyncThumbnailLoader for one. The loader calls back
 * through onThumbnailLoaded, which stores the bitmap in ThumbnailCache and draws it only if this
 * view still shows that picture. Cell taps reach OnFlagClick's primary callback and
 * confirm-indicator taps reach its secondary callback, each followed by a tracking call.
 */
package cn.obvalia.picture.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.obvalia.picture.model.SelectLocalPictureOption
import cn.obvalia.picture.model.ThumbnailCache
import cn.obvalia.picture.utils.AsyncThumbnailLoader

import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseui.R

/**
 * Created only in code with its option and loader, so the usual XML view constructors are not
 * provided.
 */
@SuppressLint("ViewConstructor")
class PictureView(context: Context, private val option: SelectLocalPictureOption,
                  private val thumbnailLoader: AsyncThumbnailLoader) : FrameLayout(context),
        AsyncThumbnailLoader.AsyncThumbnailLoaderListener {
    /**
     * The picture currently bound; its id is compared to decide whether a rebind or a loaded
     * thumbnail still applies.
     */
    var picture: Picture? = null
        private set

    private var flagClickListener: OnFlagClick? = null

    private val thumbnailView = ImageView(context)
    private val selectedIndicator: ImageView
    private var confirmIndicator: View? = null
    private var flagIndicator: ImageView? = null

    init {
        thumbnailView.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )

        thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(thumbnailView)

        // The overlay covers the whole cell and starts hidden until a bind marks the cell
        // selected.
        selectedIndicator = ImageView(context)
        val selectedLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )

        selectedIndicator.setImageResource(R.drawable.selected_indicator)
        selectedIndicator.visibility = View.INVISIBLE
        addView(selectedIndicator, selectedLayoutParams)

        // A confirm indicator exists only when the option asks for confirmed selection, so every
        // later use goes through a null-safe call.
        if (option.bNeedConfirmSelect) {
            confirmIndicator = ImageView(context)
            val indicatorLayoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )

            val margin = resources.getDimensionPixelSize(R.dimen.indicator_margin)
            // The margins put three times the gap on the start and bottom sides, so with an 8px
            // gap the margins are 24, 8, 8 and 24 (left, top, right, bottom).
            val offset = margin * 3
            indicatorLayoutParams.setMargins(offset, margin, margin, offset)
            indicatorLayoutParams.gravity = Gravity.TOP or Gravity.END
            confirmIndicator?.layoutParams = indicatorLayoutParams
            confirmIndicator?.setBackgroundResource(R.drawable.confirm_indicator)
            addView(confirmIndicator)
        }

        // The flag sits at the bottom-end corner and is added only when the option is not for
        // selecting images.
        if (!option.bIsSelectImage) {
            flagIndicator = ImageView(context)
            val flagParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            flagParams.gravity = Gravity.BOTTOM or Gravity.END

            flagIndicator?.layoutParams = flagParams
            flagIndicator?.setImageResource(R.drawable.flag_indicator)
            addView(flagIndicator)
        }
    }

    /**
     * Primary is called for taps on the cell and secondary for taps on the confirm indicator; the
     * picture can be null and the index is the bound position.
     */
    interface OnFlagClick {
        fun onPrimaryClick(pictureView: PictureView, picture: Picture?, index: Int)
        fun onSecondaryClick(pictureView: PictureView, picture: Picture?, index: Int)
    }

    override fun onThumbnailLoaded(tag: Any, bmp: Bitmap?) {
        // A failed load leaves the current image as it is and caches nothing.
        if (bmp == null) {
            return
        }
        // The tag must be the Picture passed to loadThumbnail; any other type throws here.
        tag as Picture
        // The bitmap is cached even when the view has moved on, so a later bind of that picture
        // finds it.
        ThumbnailCache.put(tag.getId().toLong(), bmp)
        // The view may have been rebound to another picture while loading
        if (picture?.getId() == tag.getId()) {
            thumbnailView.setImageBitmap(bmp)
        }
    }

    fun bindPicture(picture: Picture?, isSelected: Boolean, listener: OnFlagClick?, position: Int) {
        // Same picture already bound: only refresh the selection state
        if (picture != null && this.picture?.getId() == picture.getId()) {
            setPictureViewSelected(isSelected)
            return
        }

        // Cancels the load for the picture being replaced, so the old request does not keep
        // running for a cell that no longer shows it.
        thumbnailLoader.cancelLoad(this.picture)
        this.picture = picture

        flagClickListener = listener
        if (picture == null) {
            // An empty cell shows the placeholder with both indicators hidden.
            thumbnailView.setImageResource(R.drawable.picture_placeholder)
            selectedIndicator.visibility = View.INVISIBLE
            confirmIndicator?.visibility = View.INVISIBLE
        } else {
            val bmp = ThumbnailCache.get(picture.getId().toLong())
            // On a cache miss this sets null, clearing the previous picture's bitmap until the new
            // load arrives.
            thumbnailView.setImageBitmap(bmp)

            if (bmp == null) {
                thumbnailLoader.loadThumbnail(picture, option.bIsSelectImage, picture.getId(), picture.getPath(), this)
            }
            confirmIndicator?.visibility = View.VISIBLE
            setPictureViewSelected(isSelected)
        }

        // Listeners are set again on every full bind, so their closures capture the new position
        // and listener.
        confirmIndicator?.setOnClickListener {
            dispatchSecondaryClick(listener, this, position, it)
        }

        setOnClickListener {
            dispatchPrimaryClick(listener, this, position, it)
        }
    }

    @SensorsDataInstrumented
    private fun dispatchSecondaryClick(listener: OnFlagClick?, pictureView: PictureView, position: Int, v: View) {
        listener?.onSecondaryClick(pictureView, pictureView.picture, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun dispatchPrimaryClick(listener: OnFlagClick?, pictureView: PictureView, position: Int, v: View) {
        listener?.onPrimaryClick(pictureView, pictureView.picture, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * An unselected overlay is made GONE here, while the null-picture path in bindPicture uses
     * INVISIBLE; the confirm indicator's selected state follows the flag.
     */
    fun setPictureViewSelected(selected: Boolean) {
        selectedIndicator.visibility = if (selected) View.VISIBLE else View.GONE
        confirmIndicator?.isSelected = selected
    }
}
