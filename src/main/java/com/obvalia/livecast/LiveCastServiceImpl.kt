package com.obvalia.livecast

import android.content.Context
import android.widget.AbsListView
import cn.cydevex.ui.widget.queryview.QueryGridView2
import cn.cydevex.ui.widget.queryview.view.BaseRecycleView
import cn.weldalor.im.chat.ChatMessage
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.data.LiveCastInfoOperator
import com.obvalia.talk.baseservice.data.LiveCastListOperator
import com.obvalia.talk.baseservice.query.QueryList
import com.obvalia.talk.baseservice.service.LiveCastService
import org.json.JSONObject

/**
 * Live casts for the other modules: the info an appointment carries, and the searchable grid.
 */
@Route(path = "/livecast/service/live")
class LiveCastServiceImpl : LiveCastService {
    override fun init(context: Context?) = Unit

    override fun getLiveCastInfo(obj: Any): LiveCastInfoOperator? = (obj as? JSONObject)?.let { parseLiveCastInfo(it, emptyMap()) }

    override fun parseLiveCastInfo(objs: JSONObject?, members: Map<Long, MemberInfo>): LiveCastInfoOperator? =
        objs?.let { LiveCastInfo.parse(it, members) }

    /**
     * liveCastId is the path the list is read from; fromId and userId are the analytics key and tag
     * of a tap on a cell. createdListener hears whether each query succeeded.
     */
    override fun createGridLiveCastListOperator(
        context: Context, queryRoutineView: QueryGridView2, liveCastId: String,
        fromId: String, userId: String, createdListener: (Boolean) -> Unit
    ): LiveCastListOperator {
        val list = LiveCastList(liveCastId)
        list.registerOnQueryFinishListener { success, _, _ -> createdListener(success) }
        queryRoutineView.bindQuery(list, LiveCastGridAdapter(context, list).apply { setAnalyticsKeys(fromId, userId) })
        return list
    }

    /** Nothing in the app calls it. */
    override fun createRecycleLiveCastListOperator(
        context: Context, queryRoutineView: BaseRecycleView, liveCastId: String, fromId: String, userId: String
    ): LiveCastListOperator = throw UnsupportedOperationException("no caller")

    /** Nothing in the app calls it. */
    override fun createLiveCastQuery(
        context: Context, queryRoutineView: AbsListView, inviterId: Long, liveCastId: Int, createdListener: (Boolean) -> Unit
    ): QueryList<out Any> = throw UnsupportedOperationException("no caller")

    /**
     * Live-room messages are for an open live room, and the app has no live room screen: they are dropped.
     */
    override fun onLiveCastMessage(message: ChatMessage) = Unit
}
