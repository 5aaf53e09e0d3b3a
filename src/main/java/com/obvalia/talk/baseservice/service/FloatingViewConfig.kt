/*
 * Holds the size, margins, drag flag and Poster click and bind callbacks for a floating view. The
 * constructor is private, so instances come only from the nested Builder, which works out its
 * defaults from the Context it is given.
 */
package com.obvalia.talk.baseservice.service

import android.content.Context
import android.view.View
import com.obvalia.utils.AndroidPlatformUtil
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 展示悬浮view的config
 * @property clickAction view点击回调
 * @property bindAction view绑定数据回调
 */
class FloatingViewConfig private constructor(
    val context: Context?,
    val width: Int,
    val height: Int,
    val marginX: Int,
    val marginY: Int,
    val isDraggable: Boolean,
    val clickAction: ((View, Poster) -> Unit)?,
    val bindAction: ((View, Poster) -> Unit)?
) {

    class Builder(private val context: Context) {
        /**
         * 75 dp converted to pixels for the given context; height uses the same default, so the
         * view starts square.
         */
        private var width: Int = AutoSizeUtils.dp2px(context, 75f)
        private var height: Int = AutoSizeUtils.dp2px(context, 75f)
        /**
         * Screen width minus 200 dp: a screen 1080 px wide, at a density where 200 dp is 600 px,
         * gives 480 px.
         */
        private var marginX: Int =
            AndroidPlatformUtil.getScreenWidth(context) - AutoSizeUtils.dp2px(context, 200f)
        /**
         * Screen height minus 100 dp, worked out once when the Builder is created.
         */
        private var marginY: Int =
            AndroidPlatformUtil.getScreenHeight(context) - AutoSizeUtils.dp2px(context, 100f)
        private var clickAction: ((View, Poster) -> Unit)? = null
        private var bindAction: ((View, Poster) -> Unit)? = null
        private var isDraggable = true

        fun setBindAction(bindAction: ((View, Poster) -> Unit)?): Builder {
            this.bindAction = bindAction
            return this
        }
        fun build(): FloatingViewConfig {
            return FloatingViewConfig(
                context,
                width,
                height,
                marginX,
                marginY,
                isDraggable  ,
                clickAction,
                bindAction
            )
        }
    }
}
