/*
 * Parses one appointment from a response holding ent.classroominfos and ext.users. Teacher
 * profiles from ext.users go into a companion-wide LongSparseArray shared by every instance. The
 * teacher property reads that map by teaid, so parse must already have run on a response carrying
 * that teacher before teacher returns a profile. The derived flags compare the nullable codes with
 * 1.
 */
package com.rendavel.junior.model

import android.util.LongSparseArray
import com.obvalia.image.MemberInfo
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONArray
import org.json.JSONObject

class RecentAppointment(
    val lessonid: Long, /*  课程id*/
    val secid: Long?,
    val stamp: Long,
    val kid: Long,
    val teaid: Long?,   /*  老师id*/
    val coursewareid: Long, /*课件id*/
    val reviewid: Long,/*复习课件id*/
    val previewid: Long,/*预习课件id*/
    val title: String,/*课件名称*/
    val ctype: Int?,
    val relatea: Int?,
    val disp: Int?,
    val ltype: Int?, /*1: 副课*/
    val tp: Int?
) {

    class Nextlessoninfo(
        val progresstitle: String,
        val coursewaretitle: String, /*课件名称*/
        val background: String,
        val kid: Long
    )

    var nextlessoninfo: Nextlessoninfo? = null
        set(value) {
            field = value
        }

    /**
     * Returns null when teaid is null or no profile with that uid has been cached; after parse, a
     * missing teaid is 0, not null.
     */
    val teacher: ServicerProfile?
        get() {
            return if (teaid != null) {
                users[teaid]
            } else null
        }

    /**
     * Numeric form of isEvaluation: tp 1 gives 1, while any other tp or a null tp gives 0.
     */
    val reviewstatus: Int
        get() {
            return if (isEvaluation) {
                1
            } else {
                0
            }
        }

    val isAiClass: Boolean
        get() {
            return ctype != null && ctype == 1
        }

    val isEvaluation: Boolean
        get() {
            return tp != null && tp == 1
        }

    //是否是副课
    val isViceCourse: Boolean
        get() {
            return ltype != null && ltype == 1
        }

    /**
     * Every id and code is 0 and the title is empty, so all the flags read false.
     */
    constructor() : this(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, "", 0, 0, 0, 0, 0)

    companion object {

        // parse only adds or overwrites entries, so profiles from earlier responses stay available
        // and a repeated uid keeps the latest profile.
        private val users: LongSparseArray<ServicerProfile> = LongSparseArray()

        fun parse(json: JSONObject?): RecentAppointment? {
            json?.run {
                try {
                    // optJSONObject gives null for a missing key, and assigning that to a non-null
                    // type throws; the catch turns this into a null result. The same holds for
                    // classroominfos and ext.
                    val ent: JSONObject = optJSONObject("ent")

                    val classroominfos: JSONObject = ent.optJSONObject("classroominfos")

                    val ext: JSONObject = optJSONObject("ext")
                    val arrayUsers: JSONArray? = ext.optJSONArray("users")

                    if (arrayUsers != null && arrayUsers.length() > 0) {
                        val length = arrayUsers.length()

                        for (index in 0 until length) {
                            val user = arrayUsers.optJSONObject(index)
                            val memberInfo = MemberInfo().parse(user)
                            val profile = ServicerProfile(memberInfo)
                            // Keyed by the teacher's user id, the key teacher looks up with
                            // teaid.
                            users.put(profile.uid, profile)
                        }
                    }

                    // optLong and optInt turn absent numbers into 0, so nullable ids such as secid
                    // and teaid are never null here.
                    return RecentAppointment(
                        lessonid = classroominfos.optLong("lessonid"),
                        secid = classroominfos.optLong("secid"),
                        stamp = classroominfos.optLong("stamp"),
                        kid = classroominfos.optLong("kid"),
                        teaid = classroominfos.optLong("teaid"),
                        coursewareid = classroominfos.optLong("coursewareid"),
                        reviewid = classroominfos.optLong("reviewid"),
                        previewid = classroominfos.optLong("previewid"),
                        title = classroominfos.optString("title"),
                        ctype = classroominfos.optInt("ctype"),
                        relatea = classroominfos.optInt("relatea"),
                        disp = classroominfos.optInt("disp"),
                        ltype = classroominfos.optInt("ltype"),
                        tp = classroominfos.optInt("tp")
                    )

                } catch (e: Exception) {
                    return null
                }
            }

            // Reached only when json is null, because every path inside run returns.
            return null
        }

    }
}
