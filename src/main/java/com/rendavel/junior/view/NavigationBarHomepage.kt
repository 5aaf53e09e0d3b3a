/*
 * Inflates its layout into itself, keeps each child view in a field, and exposes setters that the
 * home page calls to fill the bar. All state lives in the views: visibility, text, click listeners
 * and background color. The medal prompt depends on the medal entry, so setMedalVisible(true) must
 * come before showMedalPrompt(true) for the prompt to appear.
 */
package com.rendavel.junior.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.junior.home.R
import com.obvalia.talk.baseui.widgets.CommonAdFloatingButton

/**
 * The top bar of the junior home page: the student's avatar (with a red point when the account
 * needs attention) and nickname, a poster, the medal entry with its prompt and the unread message
 * count. Transparent over the banner, white once the page scrolls.
 */
class NavigationBarHomepage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val avatarView: ImageView
    private val redPointView: View
    private val nickNameView: TextView
    private val posterView: CommonAdFloatingButton
    private val medalView: View
    private val medalPromptView: View
    private val unreadView: TextView

    init {
        // Attaching the layout to this view lets each findViewById below search this bar's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.junior_home_view_navigation_bar, this, true)
        avatarView = findViewById(R.id.nav_avatar)
        redPointView = findViewById(R.id.nav_red_point)
        nickNameView = findViewById(R.id.nav_nick_name)
        posterView = findViewById(R.id.nav_poster)
        medalView = findViewById(R.id.nav_medal)
        medalPromptView = findViewById(R.id.nav_medal_prompt)
        unreadView = findViewById(R.id.nav_unread_count)
    }

    /**
     * Each call replaces the avatar's click listener; the image is loaded through the shared
     * ImageLoaderImpl instance.
     */
    fun setAvatar(avatarUrl: String?, clickListener: OnClickListener) {
        ImageLoaderImpl.getInstance().displayImage(avatarUrl, avatarView)
        avatarView.setOnClickListener(clickListener)
    }

    fun setNickName(nickName: String?) {
        nickNameView.text = nickName
    }

    fun showRedPoint(show: Boolean) {
        redPointView.visibility = if (show) VISIBLE else GONE
    }

    fun setUnreadCount(count: Int) {
        // Counts above 99 show as "99+"; no unread messages hide the count.
        unreadView.visibility = if (count > 0) VISIBLE else GONE
        // Example: 7 shows "7"; 0 or a negative count still sets the text but leaves the view
        // gone.
        unreadView.text = if (count > 99) "99+" else count.toString()
    }

    fun showPoster(isLottie: Boolean, url: String, clickListener: OnClickListener) {
        // An empty url hides the poster and returns before setAd is called.
        if (TextUtils.isEmpty(url)) {
            setPosterVisible(false)
            return
        }
        posterView.visibility = VISIBLE
        posterView.setAd(isLottie, url, clickListener, false)
    }

    fun setPosterVisible(visible: Boolean) {
        posterView.visibility = if (visible) VISIBLE else GONE
    }

    fun setMedalClick(clickListener: OnClickListener) {
        medalView.setOnClickListener(clickListener)
    }

    fun setMedalVisible(visible: Boolean) {
        medalView.visibility = if (visible) VISIBLE else GONE
        // Hiding the medal also hides its prompt; showing the medal again leaves the prompt gone
        // until showMedalPrompt(true).
        if (!visible) {
            medalPromptView.visibility = GONE
        }
    }

    fun showMedalPrompt(show: Boolean) {
        // The prompt shows only while the medal entry is visible, so it never appears without its
        // entry.
        medalPromptView.visibility = if (show && medalView.visibility == VISIBLE) VISIBLE else GONE
    }

    fun setTransparent(transparent: Boolean) {
        setBackgroundColor(if (transparent) Color.TRANSPARENT else Color.WHITE)
    }
}
