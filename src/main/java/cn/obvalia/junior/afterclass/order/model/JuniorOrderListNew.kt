/*
 * Pages through all of a student's orders from /order/student/list/all and enriches each one with
 * side data sent in the same response. parseExtension fills private lookups for users, courseware
 * knowledge, lesson extras and class-note extras. It also records the AB flag, the class-note
 * switch and the reminder messages. parseItem copies the matching entries onto each new
 * JuniorOrder. When setUnitExam has stored an exam, notifyListUpdate keeps a unit-exam entry at
 * the head of the list before passing the update on.
 */
package cn.obvalia.junior.afterclass.order.model

import android.annotation.SuppressLint
import android.util.LongSparseArray
import com.rendavel.rating.model.OrderType
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

class JuniorOrderListNew(private var uid: Long) : QueryList<JuniorOrder>() {

    @SuppressLint("UseSparseArrays")
    private val users: HashMap<Long, MemberInfo> = HashMap()
    private val courseKnowledge = LongSparseArray<java.util.ArrayList<Knowledge>>()
    /**
     * Keyed by lessonid; if a lessonid repeats, the last entry is kept.
     */
    private val mJuniorOrderViceExtraMap = HashMap<Long, JuniorOrderViceExtra>()
    var mShowClassNote = false
        private set
    private val mClassNodeExtraMap = HashMap<Long, ClassNoteExtra>()
    private val mRemindRecordMsg: ArrayList<String> = ArrayList()

    private var mUnitExamInfo: UnitExamInfo? = null

    /**
     * Stays "A" only until a non-null response is parsed. After that it holds whatever optString
     * returns for userabinfo, even when the key is missing.
     */
    var mABTest = "A"
        private set

    var limit = 10

    override fun fillQueryBody(json: JSONObject?) {
        super.fillQueryBody(json)
        json?.put("limit", limit)
        // Unlike JuniorOrderList, this query also sends the isstuordershareab flag as true.
        json?.put("isstuordershareab", true)
        if (uid > 0 && json != null) {
            json.put("uid", uid)
        }
    }

    override fun notifyListUpdate() {
        // The index-0 check stops repeated updates from inserting a second exam entry. For
        // example, after removeOrder drops the exam item, the next update puts a fresh one back.
        // Passing null to setUnitExam does not remove an exam entry already in the list.
        if (mUnitExamInfo != null
            && (mItems.isEmpty() || mItems[0].getOrderType() != OrderType.kUnitExam)
        ) {
            mItems.add(0, JuniorOrder(OrderType.kUnitExam, mUnitExamInfo))
        }
        super.notifyListUpdate()
    }

    override fun parseExtension(json: JSONObject?) {
        mABTest = json?.optString("userabinfo") ?: "A"

        val userinfos = json?.optJSONArray("userinfos")
        if (userinfos != null && userinfos.length() > 0) {
            for (i in 0 until userinfos.length()) {
                val user: MemberInfo = MemberInfo().parse(userinfos.optJSONObject(i))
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
                    val contents = ArrayList<Knowledge>()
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
        val recordlessons = json?.optJSONArray("recordlessons")
        if (recordlessons != null && recordlessons.length() > 0) {
            for (i in 0 until recordlessons.length()) {
                val extra = JuniorOrderViceExtra.parse(
                    recordlessons.optJSONObject(i)
                )
                // A repeated lessonid replaces the earlier extra.
                mJuniorOrderViceExtraMap[extra.lessonid] = extra
            }
        }

        // A single flag for the whole response, which parseItem copies onto every order parsed
        // after it.
        mShowClassNote = json?.optBoolean("showclassnote") ?: false

        val classNoteItems = json?.optJSONArray("classnoteitems")
        if (classNoteItems != null && classNoteItems.length() > 0) {
            for (i in 0 until classNoteItems.length()) {
                val extra = ClassNoteExtra.parse(classNoteItems.optJSONObject(i))
                // Keyed by orderid; duplicate ids keep the last item.
                mClassNodeExtraMap[extra.orderid] = extra
            }
        }

        // Reminder messages are only refreshed on the first page
        val remindRecord = json?.optJSONArray("remindrecord")
        // An empty or missing remindrecord array leaves the previous messages in place.
        if (remindRecord != null && remindRecord.length() > 0 && !isQueryMore()) {
            mRemindRecordMsg.clear()
            for (i in 0 until remindRecord.length()) {
                (remindRecord.optJSONObject(i).optString("msg")).let { mRemindRecordMsg.add(it) }
            }
        }
    }

    fun removeOrder(order: JuniorOrder) {
        mItems.remove(order)
        notifyListUpdate()
    }

    override fun parseItem(json: JSONObject): JuniorOrder {
        val order = JuniorOrder().parse(json)
        order.setTeacher(users[order.getTeacherId()])
        order.setStudent(users[order.getStudentId()])
        order.setKnowledges(courseKnowledge[order.getCourseWareId()])
        // Orders whose lesson id or order id has no extra get null for these fields.
        order.setDesc(mJuniorOrderViceExtraMap[order.getLessonId()]?.desc)
        order.setPoster(mJuniorOrderViceExtraMap[order.getLessonId()]?.poster)
        order.setShowClassNote(mShowClassNote)
        order.setJumpUrl(mClassNodeExtraMap[order.getOrderId()]?.jumpurl)
        order.setClassNoteText(mClassNodeExtraMap[order.getOrderId()]?.classnotetext)
        order.setImageUrl(mClassNodeExtraMap[order.getOrderId()]?.imageurl)
        order.setIslatest(mClassNodeExtraMap[order.getOrderId()]?.islatest)
        return order
    }

    override fun getQueryUrlSuffix(): String {
        return "/order/student/list/all"
    }

    /**
     * Returns the live internal list, so callers see later first-page refreshes in it.
     */
    fun getRemindRecordMsg(): ArrayList<String> {
        return mRemindRecordMsg
    }

    fun setUnitExam(unitExamInfo: UnitExamInfo?) {
        mUnitExamInfo = unitExamInfo;
    }
}
