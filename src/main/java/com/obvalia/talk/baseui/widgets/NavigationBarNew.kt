/*
 * A toolbar-style header that inflates a fixed layout holding a back icon, a centred title and
 * right-side icon and text slots, and fills them from the XML attributes of the navigation bar
 * styleable. The constructor reads the attributes into fields, and onFinishInflate later binds the
 * child views and applies those fields through the public setters. The setters then let callers
 * change images, text, colours and click handling at runtime. When immersion mode is on, the bar
 * grows under the status bar.
 */
package com.obvalia.talk.baseui.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.obvalia.talk.baseui.R
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil
import me.jessyan.autosize.utils.AutoSizeUtils

open class NavigationBarNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child view references are assigned only in onFinishInflate, so every setter that touches
     * them needs that callback to have run first.
     */
    private lateinit var imgBack: ImageView
    private lateinit var imgRight: ImageView
    /**
     * Nullable, and reached only through safe calls, so a layout without img_right_left leaves the
     * right-left setters doing nothing.
     */
    private var imgRightLeft: ImageView? = null
    private lateinit var imgRightPrompt: ImageView

    private lateinit var textPageTitle: TextView
    private lateinit var textRight: TextView

    /**
     * Values read from XML in the constructor, held until onFinishInflate can apply them to the
     * child views; a resource id of 0 means no attribute was given.
     */
    private var backImageResId = 0
    private var rightImageResId = 0
    private var rightLeftImageResId = 0
    private var rightLeftImageEnabled = false
    private var backViewVisible = true

    private var title = ""
    private var rightText = ""

    init {
        // The layout must be inflated before initAttributes, because the immersion branch looks up
        // navigation_bar_root among the inflated children.
        inflateLayout()
        initAttributes(attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.navigationBar)
        backViewVisible =
            ta.getBoolean(R.styleable.navigationBar_backVisible, true)
        backImageResId = ta.getResourceId(R.styleable.navigationBar_backImage, 0)
        rightImageResId = ta.getResourceId(R.styleable.navigationBar_rightImage, 0)
        rightLeftImageResId = ta.getResourceId(R.styleable.navigationBar_rightLeftImage, 0)
        rightLeftImageEnabled = ta.getBoolean(R.styleable.navigationBar_showRightLeftImage, false)
        // hasValue skips attributes that are absent, and the elvis operator turns a null string
        // into an empty title.
        title = if (ta.hasValue(R.styleable.navigationBar_title)) ta.getString(R.styleable.navigationBar_title) ?: "" else ""
        rightText = if (ta.hasValue(R.styleable.navigationBar_rightText)) ta.getString(R.styleable.navigationBar_rightText) ?: "" else ""
        // The TypedArray has to be recycled once it has been read, and before any early exit that
        // follows.
        ta.recycle()
        // In immersive mode the bar extends under the status bar
        if (ImmersionUtil.isEnabled()) {
            val rootView = findViewById<View>(R.id.navigation_bar_root)
            val heightStatus = AndroidPlatformUtil.getStatusBarHeight(context)
            if (rootView.layoutParams != null) {
                // The height is 44dp of bar plus the status bar, and the top padding pushes the
                // content below the status bar; for example, 132 px plus 72 px gives 204 px with
                // 72 px of padding.
                rootView.layoutParams.height =
                    AutoSizeUtils.dp2px(context, 44f) + heightStatus
                rootView.setPadding(0, heightStatus, 0, 0)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        textPageTitle = findViewById(R.id.text_page_title)
        imgBack = findViewById(R.id.img_back)
        imgRight = findViewById(R.id.img_right)
        imgRightLeft = findViewById(R.id.img_right_left)
        imgRightPrompt = findViewById(R.id.img_right_prompt)
        textRight = findViewById(R.id.text_right)

        // The default back action hides the soft keyboard and then calls onBackPressed, unless the
        // activity is already finishing; with a non-Activity context a click does nothing.
        // setBackViewClickListener replaces this action.
        imgBack.setOnClickListener {
            if (context is Activity) {
                val activity = context as Activity
                AndroidPlatformUtil.hideSoftInput(activity)
                if (!activity.isFinishing) {
                    activity.onBackPressed()
                }
            }
        }
        setBackViewVisible(backViewVisible)
        // A resource id of 0 clears the right image when no attribute was given.
        setRightImageResource(rightImageResId)
        setRightLeftImageResource(rightLeftImageResId)
        // This keeps the layout's own back icon unless the XML supplied another one.
        if (backImageResId > 0) {
            setBackImageResource(backImageResId)
        }
        setRightText(rightText)
        setTitle(title)
    }

    fun setBackImageDrawable(drawable: Drawable) {
        imgBack.setImageDrawable(drawable)
    }

    fun setBackViewClickListener(clickListener: OnClickListener) {
        imgBack.setOnClickListener(clickListener)
    }

    fun setBackViewVisible(visible: Boolean) {
        // A visible back icon centres the title; a hidden one stays INVISIBLE so it keeps its
        // space, the title aligns to the start, and the image is cleared.
        if (visible) {
            imgBack.visibility = VISIBLE
            textPageTitle.gravity = Gravity.CENTER
        } else {
            imgBack.visibility = INVISIBLE
            textPageTitle.gravity = Gravity.START
            imgBack.setImageResource(0)
        }
    }

    fun setOnRightImageClick(onclick: OnClickListener) {
        imgRight.setOnClickListener(onclick)
    }

    fun setOnRightLeftImageClick(onclick: OnClickListener) {
        imgRightLeft?.setOnClickListener(onclick)
    }

    fun setOnRightTextClick(onclick: OnClickListener) {
        textRight.setOnClickListener(onclick)
    }

    fun setRightImageDrawable(drawable: Drawable) {
        imgRight.setImageDrawable(drawable)
    }

    /**
     * Unlike setRightLeftImageResource, this ignores the showRightLeftImage flag; a null drawable
     * hides the view with GONE.
     */
    fun setRightLeftImageDrawable(drawable: Drawable?) {
        if (drawable != null) {
            imgRightLeft?.visibility = VISIBLE
            imgRightLeft?.setImageDrawable(drawable)
        } else {
            imgRightLeft?.visibility = GONE
        }
    }

    fun setRightLeftImageResource(resId: Int) {
        // The view is shown only when the XML enabled showRightLeftImage and resId is non-zero;
        // otherwise it is GONE.
        if (rightLeftImageEnabled && resId != 0) {
            imgRightLeft?.visibility = VISIBLE
            imgRightLeft?.setImageResource(resId)
        } else {
            imgRightLeft?.visibility = GONE
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bar, this)
    }

    val rightView: View
        get() = imgRight

    fun setBackImageResource(resId: Int) {
        imgBack.setImageResource(resId)
    }

    fun setRightImageResource(resId: Int) {
        imgRight.setImageResource(resId)
    }

    fun setRightPromptVisible(visible: Boolean) {
        imgRightPrompt.visibility = if (visible) VISIBLE else INVISIBLE
    }

    fun setRightText(text: String?) {
        textRight.text = text
    }

    fun setRightTextBackground(@DrawableRes resId: Int) {
        textRight.setBackgroundResource(resId)
    }

    fun setRightTextColor(color: Int) {
        textRight.setTextColor(color)
    }

    fun setRightTextDrawable(drawable: Drawable?) {
        textRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * The textSize property is interpreted in sp.
     */
    fun setRightTextSize(size: Float) {
        textRight.textSize = size
    }

    fun setTitle(text: String?) {
        textPageTitle.text = text
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        textPageTitle.setTextColor(color)
    }

    fun setTitleTextSize(size: Float) {
        // Setting it on the Paint takes raw pixels, unlike setRightTextSize, which takes sp.
        textPageTitle.paint.textSize = size
    }

}
