/*
 * Holds a message row with its unread count and a poster made of a title and an image. The poster
 * stays hidden until setPoster is called. Init puts both parts in their neutral state: the plain
 * message label and a hidden poster.
 */
package com.rendavel.home.singaporemath.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.obvalia.imageloader.ImageLoadUtil

/**
 * The header of the Singapore math home page: the message entry with its unread count and an
 * optional reward poster.
 */
class SingaporeHomeHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val messageView = TextView(context)
    private val posterTitleView = TextView(context)
    private val posterImageView = ImageView(context)

    init {
        orientation = VERTICAL
        addView(messageView)
        addView(posterTitleView)
        addView(posterImageView)
        messageView.setOnClickListener {
            // Tapping the message row opens the message list by its ARouter path, whatever the
            // count.
            ARouter.getInstance().build("/message/activity/list").navigation()
        }
        setUnreadCount(0)
        setPosterVisible(false)
    }

    fun setUnreadCount(count: Int) {
        // Only a positive count uses the formatted unread string; 0 or a negative count shows the
        // plain label.
        messageView.text = if (count > 0) {
            context.getString(R.string.singapore_message_unread, count)
        } else {
            context.getString(R.string.singapore_message)
        }
    }

    fun setPoster(title: String?, imageUrl: String?, onClick: () -> Unit) {
        // Both views are shown first, then the title is hidden again when it is null or empty, so
        // the image can appear alone.
        setPosterVisible(true)
        posterTitleView.text = title
        posterTitleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        ImageLoadUtil.getImageLoader().displayImage(imageUrl, posterImageView)
        posterImageView.setOnClickListener { onClick() }
    }

    /**
     * Title and image always get the same visibility here, so calling this with true after
     * setPoster also shows an empty title.
     */
    fun setPosterVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        posterTitleView.visibility = visibility
        posterImageView.visibility = visibility
    }
}
