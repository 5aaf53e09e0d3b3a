/*
 * Card that shows a picture-book avatar and schedule text inside a container drawn with a shadow.
 * The constructor inflates one of two layouts depending on InterStudentHelper.isInterStudent() and
 * reads shadow offsets and shadow radius from the RendaVelCardView attributes. onFinishInflate
 * then finds the child views and builds the padding and ShadowDrawable from those stored values,
 * so the attribute reading must come first. setAvatar loads an image by URL and resizes the avatar
 * so it keeps the bitmap's aspect ratio.
 */
package com.rendavel.home.junior.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable

import com.rendavel.home.R
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.utils.bitmap.BitmapUtil

class InteractivePictureBookCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private lateinit var layoutCardContainer: ConstraintLayout
    private lateinit var imgAvatar: CornerImageView
    private lateinit var textSchedule: TextView
    private var cornerRadius: Int = 0
    /**
     * Read from the shadowRadius attribute; it serves both as the shadow radius and as the padding
     * that leaves room for the shadow.
     */
    private var cardPadding: Int = 0
    private var shadowOffsetX: Int = 0
    private var shadowOffsetY: Int = 0

    init {
        LayoutInflater.from(context).inflate(
            if (InterStudentHelper.isInterStudent()
            ) {
                R.layout.view_interactive_picture_book_card_inter
            } else {
                R.layout.view_interactive_picture_book_card
            }, this
        )
        // With no attributes, the radius, padding and both offsets all stay 0, so no shadow space
        // is reserved.
        if (attrs != null) {
            // apply returns the TypedArray, so recycle runs only after all four values are read.
            context.obtainStyledAttributes(attrs, R.styleable.RendaVelCardView).apply {
                cornerRadius = getDimensionPixelSize(
                    R.styleable.RendaVelCardView_radius,
                    ResourcesUtils.getDimension(context, R.dimen.card_corner_radius).toInt()
                )
                shadowOffsetX = getDimensionPixelSize(
                    R.styleable.RendaVelCardView_offsetX,
                    0
                )
                shadowOffsetY = getDimensionPixelSize(
                    R.styleable.RendaVelCardView_offsetY,
                    0
                )
                cardPadding = getDimensionPixelSize(
                    R.styleable.RendaVelCardView_shadowRadius,
                    0
                )
            }.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutCardContainer = findViewById(R.id.layout_card_container)
        imgAvatar = findViewById(R.id.img_avatar)
        textSchedule = findViewById(R.id.text_schedule)
        imgAvatar.setImageDrawable(
            BitmapUtil.loadDrawable(
                context,
                R.drawable.picture_book_placeholder
            )
        )
        // The avatar's corners use the card_corner_radius dimension on all four corners.
        val round = ResourcesUtils.getDimension(context, R.dimen.card_corner_radius).toInt()
        imgAvatar.setCornerRadius(round, round, round, round)

        // The left and top padding shrink by the shadow offsets so the shifted shadow still fits.
        // For example, padding 12 with offsets 4 and 6 gives padding 8, 6, 12, 12.
        layoutCardContainer.setPadding(
            cardPadding - shadowOffsetX,
            cardPadding - shadowOffsetY,
            cardPadding,
            cardPadding
        )
        // The shape radius here comes from the card_elevation dimension, and the shadow radius
        // equals cardPadding.
        ShadowDrawable.Builder(layoutCardContainer)
            .setBgColor(ResourcesUtils.getColor(context, R.color.card_background))
            .setOffsetX(shadowOffsetX)
            .setOffsetY(shadowOffsetY)
            .setShadowColor(ResourcesUtils.getColor(context, R.color.card_shadow))
            .setShadowRadius(cardPadding)
            .setShapeRadius(
                ResourcesUtils.getDimension(
                    context,
                    R.dimen.card_elevation
                ).toInt()
            )
            .build()
    }

    fun setAvatar(url: String) {
        // The load callback passes the result to adjustAvatarHeight; the reason string is not used
        // there.
        ImageLoadUtil.imageLoader().displayImage(url, imgAvatar) { success, bitmap, reason ->
            adjustAvatarHeight(this, success, bitmap, reason)
        }
    }

    // Scales the avatar height so the loaded bitmap keeps its aspect ratio at the view's width.
    private fun adjustAvatarHeight(
        self: InteractivePictureBookCardView,
        success: Boolean,
        bitmap: Bitmap?,
        reason: String?
    ) {
        // On failure or a null bitmap, the avatar keeps its current height.
        if (success && bitmap != null) {
            val bitmapHeight = bitmap.height
            val bitmapWidth = bitmap.width
            val viewWidth = self.imgAvatar.measuredWidth
            // Zero checks prevent division by zero and skip resizing before the avatar has been
            // measured.
            if (bitmapHeight != 0 && bitmapWidth != 0 && viewWidth != 0) {
                // For example, a 400×300 bitmap in a 200-pixel-wide view gives 300*200/400 = 150.
                // Integer division truncates any fraction.
                val scaledHeight = (bitmapHeight * viewWidth) / bitmapWidth
                self.imgAvatar.layoutParams.height = scaledHeight
            }
        }
    }
}
