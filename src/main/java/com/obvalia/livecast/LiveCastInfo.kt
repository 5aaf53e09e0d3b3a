package com.obvalia.livecast

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.data.LiveCastInfoOperator
import org.json.JSONObject

/**
 * One live cast as the server sends it: its room under "live_id", its "title", and its teacher,
 * the member under "uid" (or the "user" object the item carries).
 */
class LiveCastInfo(private val json: JSONObject, override val servicer: MemberInfo?) : LiveCastInfoOperator {

    override fun getTitle(): String = json.optString("title")

    override fun openDetail(context: Context) {
        ARouter.getInstance().build("/livecast/directbroadcasting/detail")
            .withLong("room_id", json.optLong("live_id"))
            .withLong("refer_id", 0)
            .navigation(context)
    }

    /**
     * The live room is watched on the live cast's detail page.
     */
    override fun enterRoom(context: Context) = openDetail(context)

    companion object {
        fun parse(json: JSONObject, members: Map<Long, MemberInfo>) = LiveCastInfo(json,
            members[json.optLong("uid")] ?: json.optJSONObject("user")?.let { MemberInfo().parse(it) })
    }
}
