package com.obvalia.talk.baseservice.service

import android.content.Context
import cn.cydevex.ui.BaseListAdapter
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Ratings under centerUserId show on the left and those under otherUserId on the right. courseId
 * is an Int while the user ids are Long.
 */
interface RatingListService : IProvider {
    /**
     * 创建一个list 适配器 用于显示课程评价列表
     * @param context 上下文
     * @param centerUserId 左侧用户id(这个id下的所有评论都是左边显示)
     * @param otherUserId 右侧用户id(这个id下的所有评论都是右边显示)
     * @param courseId 课程id
     */
    fun createRatingListAdapter(
        context: Context,
        centerUserId: Long,
        otherUserId: Long,
        courseId: Int,
        isShow: Boolean,
        callBack: (Boolean, Boolean) -> Unit
    ): BaseListAdapter<out Any>
}
