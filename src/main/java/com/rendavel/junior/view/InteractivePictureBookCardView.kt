/*
 * Draws a picture-book card with a rounded cover image inside a container that has a custom
 * shadow. When the view comes from XML, init reads the shadow spread and offsets from the
 * RendaVelCardView attributes before onFinishInflate runs. onFinishInflate then looks up the child
 * views, applies the placeholder and the corners, and builds the padding and shadow from those
 * values. Later, setAvatar loads an image by URL and, once it arrives, resizes the cover's height
 * to match the image's proportions.
 */
package com.rendavel.junior.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.cydevex.util.image.Util
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable

import com.rendavel.junior.home.R
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.talk.baseui.widgets.CornerImageView

class InteractivePictureBookCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var cornerRadius: Int = 0
    private lateinit var layoutCardContainer: androidx.constraintlayout.widget.ConstraintLayout
    private lateinit var imgAvatar: CornerImageView
    private lateinit var textSchedule: TextView
    private var shadowOffsetX: Int = 0
    private var shadowOffsetY: Int = 0
    private var shadowSpread: Int = 0

    init {
        // InterStudentHelper picks the layout variant, and both variants must contain the
        // container, avatar and schedule ids that onFinishInflate looks up.
        LayoutInflater.from(context).inflate(
            if (InterStudentHelper.isInterStudent()) {
                R.layout.view_interactive_picture_book_card_inter
            } else {
                R.layout.view_interactive_picture_book_card
            }, this
        )
        // With no attributes, the offsets and spread stay 0, so the container gets no padding and
        // the shadow has zero radius and offset.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RendaVelCardView)
            cornerRadius = typedArray.getDimensionPixelSize(
                R.styleable.RendaVelCardView_radius,
                ResourcesUtils.getDimension(context, R.dimen.card_corner_radius)
                    .toInt()
            )
            shadowOffsetX = typedArray.getDimensionPixelSize(R.styleable.RendaVelCardView_offsetX, 0)
            shadowOffsetY = typedArray.getDimensionPixelSize(R.styleable.RendaVelCardView_offsetY, 0)
            shadowSpread = typedArray.getDimensionPixelSize(R.styleable.RendaVelCardView_shadowRadius, 0)

            typedArray.recycle()
        }
    }

    // Scales the avatar height to keep the loaded image's aspect ratio
    private fun adjustAvatarHeight(
        view: InteractivePictureBookCardView,
        suc: Boolean, bmp: Bitmap?, url: String?
    ) {
        if (!suc || bmp == null) {
            return
        }

        val height: Int = bmp.height
        val width: Int = bmp.width
        val realWidth: Int = imgAvatar.measuredWidth
        // Any zero size would produce a zero height or divide by zero, so the current height is
        // kept. A zero measuredWidth occurs when the avatar has not been measured yet.
        if (height == 0 || width == 0 || realWidth == 0) {
            return
        }
        // The multiplication happens before the integer division. For example, a 400×300 bitmap
        // shown 200 px wide gives 300*200/400 = 150 px.
        val realHeight = height * realWidth / width

        imgAvatar.layoutParams.height = realHeight
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutCardContainer = findViewById(R.id.layout_card_container)
        imgAvatar = findViewById(R.id.img_avatar)
        textSchedule = findViewById(R.id.text_schedule)

        imgAvatar.setImageDrawable(
            Util.getDrawable(
                context,
                R.drawable.picture_book_placeholder
            )
        )

        val corner = ResourcesUtils.getDimension(
            context,
            R.dimen.card_corner_radius
        ).toInt()
        imgAvatar.setCornerRadius(corner, corner, corner, corner)

        // The padding makes room for the shadow and is reduced on the side the shadow is shifted
        // away from. With a spread of 10 and offsets of 4 and 6, this gives left 6, top 4, right
        // 10 and bottom 10.
        layoutCardContainer.setPadding(
            shadowSpread - shadowOffsetX,
            shadowSpread - shadowOffsetY,
            shadowSpread,
            shadowSpread
        )

        ShadowDrawable.Builder(layoutCardContainer)
            .setBgColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.card_background
                )
            ).setOffsetX(shadowOffsetX).setOffsetY(shadowOffsetY)
            .setShadowColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.card_shadow
                )
            ).setShadowRadius(shadowSpread)
            .setShapeRadius(ResourcesUtils.getDimension(context, R.dimen.card_shadow_radius).toInt())
            .build()
    }

    /**
     * Starts the load into imgAvatar, which onFinishInflate must already have assigned. On failure
     * or a null bitmap, the callback returns early and leaves the height unchanged.
     */
    fun setAvatar(url: String) {
        ImageLoaderImpl.getInstance().displayImage(
            url, imgAvatar
        ) { suc, bmp, url ->
            adjustAvatarHeight(
                this,
                suc, bmp, url
            )
        }
    }


}
