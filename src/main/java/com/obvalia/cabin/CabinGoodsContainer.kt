/*
 * A square view group that shows one image per goods item, placing each one at a point given as
 * fractions of the view's width and height, or a stretched placeholder image when there are no
 * goods. setGoods rebuilds the children in sorted order, and onLayout relies on that order by
 * pairing child i with goodsList[i]. createShareBitmap renders the current contents from the
 * drawing cache and draws an icon in the corner. When given a QR code image, it also appends a
 * card holding that image and the account name below the contents.
 */
package com.obvalia.cabin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import cn.cydevex.ResourcesUtils
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.cabin.model.Goods
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.utils.LogEx
import com.obvalia.utils.bitmap.BitmapUtil

class CabinGoodsContainer  : ViewGroup{

    /**
     * Passed to every drawBitmap call in createShareBitmap.
     */
    private lateinit var mPaint: Paint
    @DrawableRes
    private var placeholderRes = R.drawable.cabin_placeholder
    private var maxWidth = 0.0
    private var maxHeight = 0.0
    private var goodsList = ArrayList<Goods>()

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint.color = Color.BLUE
        mPaint.strokeWidth = 8f
        mPaint.style = Paint.Style.STROKE
        mPaint.textSize = 60f
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The placeholder is added only once, while there are no children, and is then stretched
        // to fill the whole view on each layout.
        if (goodsList.isEmpty()) {
            if (childCount == 0) {
                val placeHolder = ImageView(context)
                placeHolder.layoutParams = ViewGroup.LayoutParams(measuredWidth, measuredHeight)
                placeHolder.scaleType = ImageView.ScaleType.FIT_XY
                placeHolder.setImageResource(placeholderRes)
                addView(placeHolder)
            }

            maxWidth = measuredWidth * 1.0
            maxHeight = measuredHeight * 1.0
            getChildAt(0).layout(0,0,measuredWidth, measuredHeight)
        } else {
            for (index in 0 until childCount) {
                val view = getChildAt(index)
                val goods = goodsList[index];
                // Width is a fraction of the view width, height follows from the aspect ratio, and
                // the image is centred on (x, y). For example, a 1000 px view with xRatio 0.2,
                // xyRatio 0.5, x 0.5 and y 0.5 gives a 200 by 400 box laid out at (400, 300, 600,
                // 700).
                val xRatio = measuredWidth * goods.xRatio
                val yRatio = xRatio / goods.xyRatio
                val x = measuredWidth * goods.x - xRatio / 2
                val y = measuredHeight * goods.y - yRatio / 2

                view.layout(x.toInt(), y.toInt(), ((x + xRatio).toInt()), (y + yRatio).toInt())
            }
        }
    }

    fun setGoods(goodsList: ArrayList<Goods>) {
        this.goodsList = ArrayList(goodsList)
        removeAllViews()

        // Sorting by the natural order of Goods sets the drawing order, because later children are
        // drawn over earlier ones.
        this.goodsList.sort()

        for (goods in this.goodsList) {
            // Sizes here use measuredWidth at the time of the call; positions are computed again
            // in onLayout.
            val xRatio = measuredWidth * goods.xRatio
            val yRatio = xRatio / goods.xyRatio

            if (xRatio > maxWidth) {
                maxWidth = xRatio
            }

            if (yRatio > maxHeight) {
                maxHeight = yRatio
            }

            val goodsImage = ImageView(context)
            goodsImage.layoutParams = ViewGroup.LayoutParams(xRatio.toInt(), yRatio.toInt())
            goodsImage.scaleType = ImageView.ScaleType.FIT_XY

            ImageLoadUtil.imageLoader().displayImage(goods.origin, goodsImage)
            addView(goodsImage)
        }
    }

    @SuppressLint("InflateParams")
    private fun buildQrCodeBitmap(bitmap: Bitmap): Bitmap? {
        val root : View = LayoutInflater.from(context).inflate(R.layout.view_cabin_share_qr_code, null)
        val rlContainer = root.findViewById<View>(R.id.rlContainer)
        val tvWxaName = root.findViewById<TextView>(R.id.tvWxaName)
        val wxaCodeImage = root.findViewById<ImageView>(R.id.wxaCodeImage)

        LogEx.debug("qrCode bitmap width = ${bitmap.width} ; height = ${bitmap.height}")

        tvWxaName.text = context.getString(R.string.cabin_share_qr_code_title, AccountHelper.getAccount().name)
        wxaCodeImage.setImageBitmap(bitmap)
        rlContainer.layoutParams = LayoutParams(measuredWidth, LayoutParams.WRAP_CONTENT)

        return BitmapUtil.createBitmapFromView(context.resources, rlContainer);
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to equal the width, so the view is square whatever the height spec
        // says.
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, size)
    }

    /**
     * 绘制当前布局和图标，传入二维码时在下方拼接二维码卡片
     */
    fun createShareBitmap(bitmap: Bitmap?): Bitmap? {
        if (goodsList.isEmpty()) {
            return null
        }

        var qrCode : Bitmap? = null
        if (bitmap != null) {
            qrCode = buildQrCodeBitmap(bitmap)
        }
        // Scales the card to the view width: a 720 by 360 card on a 1080 px view adds 540 px, and
        // with no card the result is 0.
        val qrCodeHeight = measuredWidth * (qrCode?.height ?: 0) / (qrCode?.width ?: 1)
        val cardBitmap = Bitmap.createBitmap(measuredWidth
                , measuredHeight + qrCodeHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cardBitmap)

        val padding = ResourcesUtils.getDimension(context, R.dimen.cabin_icon_padding)
        val contentBitmap = getBitmap()
        canvas.drawBitmap(contentBitmap, 0f, 0f, mPaint)

        val cabinIcon = ResourcesUtils.getDrawable(context, R.drawable.cabin_icon) as BitmapDrawable
        val iconBitmap = cabinIcon.bitmap
        canvas.drawBitmap(iconBitmap, padding, padding, mPaint)

        bitmap?.let {
            val qrCodeNew = buildQrCodeBitmap(it)
            qrCodeNew?.let {
                // The card is stretched into the area below the content, starting 2 px above the
                // content's bottom edge.
                val rect = RectF(0f, measuredHeight * 1f - 2, measuredWidth * 1f,
                        measuredHeight * 1f + qrCodeHeight)
                canvas.drawBitmap(qrCodeNew, null, rect, mPaint)
            }
        }

        return cardBitmap
    }

    /**
     * Turning the cache off first discards any old cache, so buildDrawingCache renders the current
     * state; the returned bitmap belongs to the view's drawing cache.
     */
    fun getBitmap(): Bitmap {

        if (isDrawingCacheEnabled) {
            isDrawingCacheEnabled = false
        }

        isDrawingCacheEnabled = true
        buildDrawingCache()
        val drawingCache = drawingCache
        LogEx.debug("drawingCache width ${drawingCache.width} " +
                "drawingCache height ${drawingCache.height}")
        return drawingCache
    }
}
