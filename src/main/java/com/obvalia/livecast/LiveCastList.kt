package com.obvalia.livecast

import com.obvalia.talk.baseservice.data.LiveCastListOperator
import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

/**
 * Live casts read page by page from path; the search text goes to the server as "filter".
 */
class LiveCastList(private val path: String) : QueryList<LiveCastInfo>(), LiveCastListOperator {
    private var filter = ""

    override fun getQueryUrlSuffix(): String = path

    override fun fillQueryBody(body: JSONObject) {
        super.fillQueryBody(body)
        body.put("filter", filter)
    }

    override fun parseItem(data: JSONObject?): LiveCastInfo? = data?.let { LiveCastInfo.parse(it, emptyMap()) }

    override fun getCount(): Int = itemCount()

    /**
     * A query still running for the old text is dropped, so the list always answers the newest text.
     */
    override fun setFilter(filter: String) {
        this.filter = filter
        cancelQuery()
        refresh()
    }
}
