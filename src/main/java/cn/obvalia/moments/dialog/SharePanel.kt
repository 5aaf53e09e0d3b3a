/*
 * A part-shadow popup that lists share targets and passes each click to a caller-supplied listener
 * chosen by its position in the array. The WeChat friend and circle rows are shown only when
 * WeChat is installed. Every target row calls its listener and then dismisses the popup; cancel
 * only dismisses it.
 */
package cn.obvalia.moments.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.obvalia.moments.R
import com.lxj.xpopup.impl.PartShadowPopupView
import com.obvalia.baselogic.social.WeiXinHelper

class SharePanel(context: Context, listenerList: Array<View.OnClickListener>) :
    PartShadowPopupView(context) {
    /**
     * The order is fixed: index 0 is WeChat friend, 1 is WeChat circle and 2 is the link. At least
     * three entries are needed, or a click throws an index error.
     */
    private val listeners: Array<View.OnClickListener> = listenerList

    override fun getImplLayoutId(): Int {
        return R.layout.moments_share_panel
    }

    override fun onCreate() {
        super.onCreate()
        val tvWechatFriend = findViewById<TextView>(R.id.moments_share_wechat_friend)
        val tvWechatCircle = findViewById<TextView>(R.id.moments_share_wechat_circle)
        val tvLink = findViewById<TextView>(R.id.moments_share_link)
        val tvCancel = findViewById<TextView>(R.id.moments_share_cancel)
        // Visibility is set in both branches, so each onCreate reflects whether WeChat is
        // installed at that moment.
        if (!WeiXinHelper.isWeiXinInstalled(context)) {
            tvWechatFriend.visibility = View.GONE
            tvWechatCircle.visibility = View.GONE
        } else {
            tvWechatFriend.visibility = View.VISIBLE
            tvWechatCircle.visibility = View.VISIBLE
        }

        tvWechatFriend.setOnClickListener {
            // The listener runs before dismiss().
            listeners[0].onClick(it)
            dismiss()
        }
        tvWechatCircle.setOnClickListener {
            listeners[1].onClick(it)
            dismiss()
        }
        // The link row uses the third listener, at index 2.
        tvLink.setOnClickListener {
            listeners[2].onClick(it)
            dismiss()
        }
        // Cancel calls only dismiss(); no listener is invoked.
        tvCancel.setOnClickListener { dismiss() }
    }

    /**
     * Returns the same array passed to the constructor, not a copy.
     */
    fun getListenerList(): Array<View.OnClickListener> {
        return listeners
    }
}
