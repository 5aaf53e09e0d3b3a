/*
 * Provider contract for live casts. It turns raw objects, or JSON plus a member map, into
 * LiveCastInfoOperator, creates list operators or a QueryList tied to the caller's list views, and
 * takes in incoming ChatMessage objects.
 */
package com.obvalia.talk.baseservice.service

import android.content.Context
import android.widget.AbsListView
import cn.cydevex.ui.widget.queryview.QueryGridView2
import cn.cydevex.ui.widget.queryview.view.BaseRecycleView
import cn.weldalor.im.chat.ChatMessage
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.data.LiveCastInfoOperator
import com.obvalia.talk.baseservice.data.LiveCastListOperator
import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

interface LiveCastService : IProvider {
    /**
     * Takes an untyped object, and the result may be null.
     */
    fun getLiveCastInfo(obj: Any): LiveCastInfoOperator?
    fun parseLiveCastInfo(objs: JSONObject?, members: Map<Long, MemberInfo>): LiveCastInfoOperator?
    fun createRecycleLiveCastListOperator(
        context: Context, queryRoutineView: BaseRecycleView, liveCastId: String,
        fromId: String, userId: String
    ): LiveCastListOperator

    /**
     * Like createRecycleLiveCastListOperator, but for a QueryGridView2, and it reports a Boolean
     * to createdListener.
     */
    fun createGridLiveCastListOperator(
        context: Context, queryRoutineView: QueryGridView2, liveCastId: String,
        fromId: String, userId: String, createdListener: (Boolean) -> Unit
    ): LiveCastListOperator

    /**
     * Returns a QueryList over an AbsListView; here liveCastId is an Int, not a String.
     */
    fun createLiveCastQuery(
        context: Context,
        queryRoutineView: AbsListView,
        inviterId: Long,
        liveCastId: Int,
        createdListener: (Boolean) -> Unit
    ): QueryList<out Any>

    fun onLiveCastMessage(message: ChatMessage)
}
