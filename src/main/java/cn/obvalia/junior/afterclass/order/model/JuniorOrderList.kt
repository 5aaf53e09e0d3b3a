/*
 * Pages through a student's orders from the /order/student/list endpoint and builds a JuniorOrder
 * for each item. parseExtension reads the response's user and knowledge arrays into two private
 * lookups. parseItem then attaches the matching teacher, student and knowledge entries to each
 * parsed order. Neither lookup is ever emptied, so entries gathered from earlier pages stay
 * available to later ones.
 */
package cn.obvalia.junior.afterclass.order.model

import android.annotation.SuppressLint
import android.util.LongSparseArray
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

class JuniorOrderList(private var uid: Long) : QueryList<JuniorOrder>() {
    @SuppressLint("UseSparseArrays")
    private val users: HashMap<Long, MemberInfo> = HashMap()
    /**
     * Knowledge lists keyed by courseware id. A courseware with no parsable entries gets no key,
     * so a lookup for it returns null.
     */
    private val courseKnowledge = LongSparseArray<java.util.ArrayList<Knowledge>>()

    var limit = 10

    override fun fillQueryBody(json: JSONObject?) {
        super.fillQueryBody(json)
        json?.put("limit", limit)
        // uid is sent only when it is positive; with uid 0 the query carries just the base body
        // and limit.
        if (uid > 0 && json != null) {
            json.put("uid", uid)
        }
    }

    override fun parseExtension(json: JSONObject?) {
        val userinfos = json?.optJSONArray("userinfos")
        if (userinfos != null && userinfos.length() > 0) {
            for (i in 0 until userinfos.length()) {
                val user: MemberInfo = MemberInfo().parse(userinfos.optJSONObject(i))
                // A later entry with the same id replaces the earlier one.
                users[user.id()] = user
            }
        }
        val knowledges = json?.optJSONArray("knowledge")
        if (knowledges != null && knowledges.length() > 0) {
            for (i in 0 until knowledges.length()) {
                val knowledge = knowledges.optJSONObject(i)
                if (knowledge != null) {
                    val courseWareId = knowledge.optLong("cid")
                    val contentArray = knowledge.optJSONArray("konwledges")
                    val contents = java.util.ArrayList<Knowledge>()
                    if (contentArray != null && contentArray.length() > 0) {
                        for (j in 0 until contentArray.length()) {
                            val content = Knowledge.parse(contentArray.optJSONObject(j))
                            if (content != null) {
                                contents.add(content)
                            }
                        }
                    }
                    if (!contents.isEmpty()) {
                        courseKnowledge.put(courseWareId, contents)
                    }
                }
            }
        }
    }

    fun reload() {
        clear()
        refresh()
    }

    fun removeOrder(order: JuniorOrder) {
        mItems.remove(order)
        notifyListUpdate()
    }

    override fun parseItem(json: JSONObject): JuniorOrder {
        val order = JuniorOrder().parse(json)
        // Each lookup here returns null when the id did not appear in any response's extension
        // arrays.
        order.setTeacher(users[order.getTeacherId()])
        order.setStudent(users[order.getStudentId()])
        order.setKnowledges(courseKnowledge[order.getCourseWareId()])
        return order
    }

    override fun getQueryUrlSuffix(): String {
        return "/order/student/list"
    }
}
