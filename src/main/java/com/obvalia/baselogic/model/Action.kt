/*
 * Models an in-app action message, such as a share card, profile, chat or group request, and turns
 * it into navigation. An Action is filled either by parse from a JSON object with "type", "title"
 * and a type-specific "data" object, or by one of the typed constructors, and toJsonShare writes
 * the sharable fields back out. The companion's doAction reads the stored type and fields and
 * routes to a screen, a service or a network request. handleUriFromWeb parses a web deep link,
 * builds an Action with the matching constructor, overrides its refer id from the link and passes
 * it to doAction.
 */
package com.obvalia.baselogic.model

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import cn.weldalor.im.base.Group
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.service.ShareService
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.CourseService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AppInstanceHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Pattern

/**
 * A single mutable object holds fields for every action type; only those belonging to the current
 * mType are meaningful, and the others stay at their defaults.
 */
class Action : Serializable {

    /**
     * Raw type number. It is resolved to ActionType only when type() is read, so unlisted numbers
     * survive a parse-then-toJsonShare round trip.
     */
    private var mType: Int = 0
    private var mTitle: String? = null
    private var mContent: String? = null
    private var mThumb: String? = null
    private var mUrl: String? = null
    private var mInnerTitle: String? = null
    private var mGroup: Group? = null
    private var mUserInfo: MemberInfo? = null
    /**
     * Also filled by handleUriFromWeb with the link's id for ServicerProfile, ShareCourse and
     * ShareDirectBroadcasting, which go through other constructors.
     */
    private var mPodcastId: Long = 0
    private var noteId: Long = 0
    private var roomId: Long = 0
    /**
     * Written by parse, by the course and live constructors (as the current account's user id) and
     * by handleUriFromWeb, where it is always replaced by the link's "refer" value or 0.
     */
    private var referUserId: Long = 0
    private var liveCategory: Int = 0
    private var category: JSONObject? = null
    private var courseGroup: JSONObject? = null

    private var mCourseId: Long = 0
    private var newUrl: String? = null
    private var groupBuyId: Long = 0
    /**
     * Nullable so toJsonShare can drop the key; doAction unwraps it with !! for ShareCourse.
     */
    private var mCourseType: Int? = null

    /**
     * Numbers 14 and 15 are not listed, so they resolve to Unknown.
     */
    enum class ActionType constructor(private val mValue: Int) {
        Unknown(-1), Share(1), ServicerProfile(2), Chat(3), GroupApply(4),
        SharePodcast(5), ShareCourse(6), ShareNotes(7),
        ShareBanner(8),ApplyGroup(9),NewUrl(10), ShareDirectBroadcasting(11),
        ShareCourseSpecial(12),ShareCourseCategory(13),SelectLive(16);

        fun value(): Int {
            return mValue
        }

        companion object {

            /**
             * Linear scan over all constants; any number without a match, including 0 from a
             * missing "type", yields Unknown, which no branch of parse, toJsonShare or doAction
             * handles.
             */
            fun fromValue(type: Int): ActionType {
                for (item in values()) {
                    if (item.mValue == type) {
                        return item
                    }
                }

                return Unknown
            }
        }
    }

    private var banner: Banner? = null

    fun content(): String? {
        return mContent
    }

    fun getBanner(): Banner? {
        return banner
    }

    fun type(): ActionType {
        return ActionType.fromValue(mType)
    }

    fun url(): String? {
        return mUrl
    }

    fun userInfo(): MemberInfo? {
        return mUserInfo
    }

    fun group(): Group? {
        return mGroup
    }

    fun innerTitle(): String? {
        return mInnerTitle
    }

    fun podcastId(): Long {
        return mPodcastId
    }

    fun thumb(): String? {
        return mThumb
    }

    fun title(): String? {
        return mTitle
    }

    /**
     * Mutates this instance and returns it, so reusing one Action for several messages keeps
     * fields from earlier types that the new type does not overwrite.
     */
    fun parse(messageJson: JSONObject?): Action? {
        if (null == messageJson) {
            return null
        }

        // optInt and optString fall back to 0 and "" when a key is missing, so a message without
        // "type" becomes Unknown rather than failing.
        mType = messageJson.optInt("type")
        mTitle = messageJson.optString("title")
        // With no "data" object, only type and title are set and the instance is still returned,
        // not null.
        val dataJson = messageJson.optJSONObject("data") ?: return this

        if (mType == ActionType.Share.value()) {
            mUrl = dataJson.optString("url")
            mInnerTitle = dataJson.optString("title")
            mContent = dataJson.optString("description")
            mThumb = dataJson.optString("thumb")
        } else if (mType == ActionType.ServicerProfile.value() || mType == ActionType.Chat.value()) {
            mUserInfo = MemberInfo().parse(dataJson.optJSONObject("user_info"))
        } else if (mType == ActionType.GroupApply.value()) {
            mGroup = Group().parseInfo(dataJson.optJSONObject("group_info"))
        } else if (mType == ActionType.SharePodcast.value()) {
            mPodcastId = dataJson.optLong("podcast_id")
        } else if (mType == ActionType.ShareCourse.value()) {
            // "skid" wins over "course_id". Long.decode also accepts "0x"/"#" hex and leading-zero
            // octal, so "0x1F" gives 31, and a non-numeric value throws NumberFormatException out
            // of parse.
            if (dataJson.has("skid")) {
                mCourseId = java.lang.Long.decode(dataJson.optString("skid"))
            } else if (dataJson.has("course_id")) {
                mCourseId = dataJson.optLong("course_id")
            }
            // A missing "course_type" gives 0, not null, so after parse mCourseType is always
            // non-null for ShareCourse.
            mCourseType = dataJson.optInt("course_type")
            groupBuyId = dataJson.optLong("groupid")
            referUserId = dataJson.optLong("refer", 0)
        } else if (mType == ActionType.ShareNotes.value()) {
            noteId = dataJson.optLong("note_id")
        } else if (mType == ActionType.ShareBanner.value()) {
            banner = Banner().parse(dataJson.optJSONObject("banner"))
        } else if (mType == ActionType.ApplyGroup.value()) {
            groupDialogId = dataJson.optLong("dialog_id")
        } else if (mType == ActionType.NewUrl.value()) {
            newUrl = dataJson.optString("url")
        } else if (mType == ActionType.ShareDirectBroadcasting.value()) {
            roomId = dataJson.optLong("live_id")
            referUserId = dataJson.optLong("refer", 0)
        }else if (mType == ActionType.ShareCourseCategory.value()) {
            category = dataJson.optJSONObject("category")
        }else if (mType == ActionType.ShareCourseSpecial.value()) {
            courseGroup = dataJson.optJSONObject("spec")
        }else if (mType == ActionType.SelectLive.value()){
            liveCategory = dataJson.optInt("category_id")
        }
        return this
    }

    /**
     * Writes type, title and one type-specific "data" object. Share, ServicerProfile, Chat and
     * ApplyGroup get an empty data object, and groupBuyId is never written, so not every parsed
     * field survives the round trip.
     */
    fun toJsonShare(): JSONObject {
        val ret = JSONObject()
        val data = JSONObject()
        try {
            ret.put("type", mType)
            ret.put("title", mTitle)

            if (mType == ActionType.SharePodcast.value()) {
                data.put("podcast_id", mPodcastId)
            } else if (mType == ActionType.ShareCourse.value()) {
                // Always written under "course_id", even when parse read it from "skid".
                data.put("course_id", mCourseId)
                data.put("refer", referUserId)
                // org.json's put with a null value removes the key, so a null course type leaves
                // "course_type" out.
                data.put("course_type", mCourseType)
            } else if (mType == ActionType.ShareNotes.value()) {
                data.put("note_id", noteId)
            } else if (mType == ActionType.ShareBanner.value()) {
                // ShareBanner and GroupApply require banner or mGroup to be set before this call;
                // the !! would otherwise throw outside the JSONException handler.
                data.put("banner", banner!!.toJson())
            } else if (mType == ActionType.GroupApply.value()) {
                data.put("group_info", mGroup!!.toInfoJson())
            } else if (mType == ActionType.ShareDirectBroadcasting.value()){
                data.put("live_id", roomId)
                data.put("refer", referUserId)
            } else if (mType == ActionType.ShareCourseCategory.value()){
                data.put("category", category)
            } else if (mType == ActionType.ShareCourseSpecial.value()){
                data.put("spec", courseGroup)
            } else if (mType == ActionType.NewUrl.value()){
                data.put("url", newUrl)
            }else if (mType == ActionType.SelectLive.value()){
                data.put("category_id", liveCategory)
            }
            ret.put("data", data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Only set by parse for ApplyGroup; doAction posts it as "dialogid" and uses it to open the
     * group chat.
     */
    private var groupDialogId: Long = 0

    constructor() {}

    /**
     * The third argument is stored according to the type: podcast id, note id, live room id, or
     * live category truncated to Int. Other types ignore it.
     */
    constructor(mType: Int, mTitle: String, mPodcastId: Long) {
        this.mType = mType
        this.mTitle = mTitle

        if (mType == ActionType.SharePodcast.value()) {
            this.mPodcastId = mPodcastId
        } else if (mType == ActionType.ShareNotes.value()) {
            noteId = mPodcastId
        }else if (mType == ActionType.ShareDirectBroadcasting.value()){
            roomId = mPodcastId
            // Requires a logged-in account; handleUriFromWeb later overwrites this value with the
            // link's refer.
            referUserId = AccountHelper.getAccount().userId
        }else if (mType == ActionType.SelectLive.value()){
            liveCategory = mPodcastId.toInt()
        }
    }

    /**
     * Used for ShareCourse; refer defaults to the current account's user id.
     */
    constructor(mType: Int, mTitle: String, mCourseId: Long, courseType: Int) {
        this.mType = mType
        this.mTitle = mTitle
        this.mCourseId = mCourseId
        referUserId = AccountHelper.getAccount().userId
        mCourseType = courseType
    }

    constructor(mType: Int, mTitle: String, banner: Banner) {
        this.mType = mType
        this.mTitle = mTitle
        this.banner = banner
    }

    constructor(mType: Int, mTitle: String, memberInfo: MemberInfo) {
        this.mType = mType
        this.mTitle = mTitle
        mUserInfo = memberInfo
    }

    companion object {

        /**
         * Server error codes from the group join request that doAction handles.
         */
        private const val kErrorCodeOnlyOneCheckInGroupAccess = 7
        private const val kErrorCodeAlreadyInGroup = 5

        /**
         * Two link forms are accepted: a "route=" query that is navigated to directly, and numeric
         * "type" and "id" query parameters that become an Action. The context must be an Activity
         * in both paths.
         */
        fun handleUriFromWeb(context: Context, uri: Uri?) {
            if (uri != null && uri.encodedQuery != null) {

                // The whole encoded query is decoded at once, so "route=%2Fcourse%2Flist" becomes
                // "route=/course/list".
                val router = URLDecoder.decode(uri.encodedQuery.toString())
                // replace strips every "route=" occurrence, so the example above yields
                // "/course/list", and a bare "route=" leaves an empty string and falls through to
                // the type/id form.
                val type = router.replace("route=", "")
                if (router.startsWith("route=") && type.isNotEmpty()) {
                    RouterConstants.navigate(context as Activity, type, Param())
                    return
                }

                // "[0-9]*" with matches() accepts only all-digit strings; empty strings are
                // excluded before it is used.
                val res = Pattern.compile("[0-9]*")

                val typeStr = uri.getQueryParameter("type")
                val idStr = uri.getQueryParameter("id")

                if (!TextUtils.isEmpty(typeStr) && !TextUtils.isEmpty(idStr)) {
                    if (res.matcher(typeStr!!).matches() && res.matcher(idStr!!).matches()) {

                        // Digits only, so "6" maps to ShareCourse; a number too large for Int or
                        // Long still throws.
                        val actionType = typeStr.toInt()

                        val podcastId = idStr.toLong()
                        var action: Action? = null

                        if (actionType == ActionType.ServicerProfile.value()) {
                            // Only ServicerProfile, SharePodcast, ShareCourse and
                            // ShareDirectBroadcasting are built from links; any other type returns
                            // without doing anything.
                            action = Action(actionType, "",
                                    MemberInfo(podcastId, 2))
                        } else if (actionType == ActionType.SharePodcast.value()) {
                            action = Action(actionType, "", podcastId)
                        } else if (actionType == ActionType.ShareCourse.value()) {

                            // ShareCourse links also need a numeric "course_type" parameter.
                            action = Action(actionType, "", podcastId, uri.getQueryParameter("course_type")!!.toInt())
                        } else if (actionType == ActionType.ShareDirectBroadcasting.value()){
                            action = Action(actionType, "", podcastId)
                        }
                        if (action == null) {
                            return
                        }
                        // A link without "refer" sets 0, replacing the account id that the course
                        // and live constructors stored.
                        val filter = uri.getQueryParameter("refer")
                        val refer = filter?.toLong()?:0L
                        action.referUserId = refer
                        doAction(context,action)
                    }
                }
            }
        }

        /**
         * Returns true when the action was routed or a request was started, and false for null,
         * for unhandled types, and when required data is missing or the context is not an Activity
         * for Chat and Share.
         */
        fun doAction(currentActivity: Context, action: Action?) : Boolean {
            //在界面中处理Action
            if (action == null) {
                return false
            }

            // type() is recomputed from mType on each comparison in this chain.
            if (action.type() == ActionType.GroupApply) {
                if (action.group() != null) {
                    ARouter.getInstance().build("/message/activity/group/apply")
                            .withLong("dialog_id", action.group()!!.dialogId)
                            .navigation()
                    return true
                }
            } else if (action.type() == ActionType.Chat) {
                // Chat navigation needs an Activity; with a plain Context the method falls through
                // to false.
                if (action.userInfo() != null && currentActivity is Activity) {
                    val param = Param()
                    param.put("chat_info", action.userInfo())
                    RouterConstants.navigate(currentActivity, "/message/service/chat", param)

                    return true
                }
            } else if (ActionType.ServicerProfile == action.type()) {
                if (action.userInfo() != null) {
                    (ARouter.getInstance().build("/app_common/service/profile").navigation() as ProfileService)
                            .showMemberCard(currentActivity, action.userInfo())

                    return true
                }
            } else if (ActionType.Share == action.type()) {
                if (currentActivity is Activity) {
                    shareRendaVel(currentActivity, action)
                    return true
                }
            } else if (ActionType.SharePodcast == action.type()) {
                    ARouter.getInstance().build("/moments/podcast/detail")
                            .withLong("podcastId", action.podcastId()).navigation()

                    return true
            } else if (ActionType.ShareCourse == action.type()) {

                    val service = ARouter.getInstance().build("/course/service/course").navigation() as CourseService
                    // Uses the course type's !!, so a course Action needs the course-type
                    // constructor or a parse that reached the ShareCourse branch.
                    service.openCourse(currentActivity, action.getReferUserId(), action.getGroupBuyId(), action.mCourseId, action.mCourseType!!)
                    return true
            } else if (ActionType.ShareNotes == action.type()) {
                    ARouter.getInstance().build("/note/activity/detail")
                            .withLong("note_id", action.getNoteId()).navigation()
                    return true
            } else if (ActionType.ShareBanner == action.type()) {
                if (action.getBanner() != null) {
                    ARouter.getInstance().build("/webview/web/webview")
                            .withString("url", action.getBanner()!!.url)
                            .withString("title", action.getBanner()!!.text)
                            .navigation()
                    return true
                }
            } else if (ActionType.ApplyGroup == action.type()) {
                // The result is reported later by the HTTP listener, so this branch returns true
                // as soon as the request is queued.
                val params = JSONObject()
                try {
                    params.put("dialogid", action.getGroupDialogId())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The request is tied to the lifecycle owner derived from the context.
                HttpTaskBuilder("/im/group/askadd").setParams(params)
                        .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(currentActivity)).setListener { httpTask ->
                            if (httpTask.result.success) {
                                RendavelToastUtils.showLongToast(currentActivity.getString(R.string.j))
                            } else {
                                // Code 7 and all unlisted codes show the server's error message;
                                // code 5 opens the existing group chat instead, and only when the
                                // context is an Activity.
                                when (httpTask.result.errorCode) {
                                    kErrorCodeOnlyOneCheckInGroupAccess -> RendavelToastUtils.showLongToast(httpTask.result.errorMessage())
                                    kErrorCodeAlreadyInGroup -> {
                                        if (currentActivity is Activity) {
                                            val param = Param()
                                            param.put("chat_group", Group(action.getGroupDialogId()))
                                            RouterConstants.navigate(currentActivity, "/message/service/chat", param)
                                        }
                                    }
                                    else -> RendavelToastUtils.showLongToast(httpTask.result.errorMessage())
                                }
                            }
                        }.execute()

                return true
            } else if (ActionType.NewUrl == action.type()) {
                if (!TextUtils.isEmpty(action.getNewUrl())) {
                    ARouter.getInstance().build("/webview/web/webview")
                            .withString("url", action.getNewUrl())
                            .navigation()

                    return true
                }
            } else if (ActionType.ShareDirectBroadcasting == action.type()) {
                // When live viewing is unsupported, a toast including the app's label is shown
                // instead of navigating, and the branch still returns true.
                if (BaseApp.isLiveUnsupported()) {
                    val message = String.format(Locale.getDefault(), "%s不支持观看直播，如需要观看，请下载示例课堂！",
                            currentActivity.packageManager.getApplicationLabel(currentActivity.applicationInfo))
                    RendavelToastUtils.showLongToast(message)
                } else {
                    ARouter.getInstance().build("/livecast/directbroadcasting/detail")
                            .withLong("room_id", action.getRoomId())
                            .withLong("refer_id", action.getReferUserId()).navigation()

                }
                return true
            } else if (ActionType.ShareCourseCategory == action.type()) {
                    if (action.category != null) {
                        // getInt returns a non-null Int, so the run block always executes; a
                        // missing or non-integer "ccid" throws JSONException instead.
                        val category:Int? = action.category!!.getInt("ccid")
                        category?.run {
                            ARouter.getInstance().build("/course/activity/category/detail")
                                    .withInt("Category", category)
                                    .navigation()
                        }
                    return true
                    }
            } else if (ActionType.ShareCourseSpecial == action.type()) {
                // The whole "spec" object is passed to the screen as its JSON string.
                if (action.courseGroup != null) {
                    ARouter.getInstance().build("/course/activity/lesson_group_detail")
                            .withString("course_group_string", action.courseGroup.toString())
                            .navigation()
                    return true
                }
            } else if (ActionType.SelectLive == action.type()) {
                ARouter.getInstance().build("/livecast/directbroadcasting/junior/main")
                        .withInt("live_category", action.liveCategory)
                        .navigation()
            }
            return false
        }

        /**
         * Opens the share service with a web-page payload built from the Share fields; the context
         * must be an Activity.
         */
        private fun shareRendaVel(context: Context, action: Action) {
            val service = ARouter.getInstance().build("/app_common/service/share").navigation() as ShareService
            service.share(context as Activity, ViewModuleShare.WXMediaType.kWebPage
                    , context.getString(R.string.k)
                    , action.innerTitle(), action.content(), action.thumb(),
                    action.url() + "&h_src=" + AppInstanceHelper.getInstance().getSourceTag(),
                    null, null, null)
        }
    }

    fun getReferUserId(): Long {
        return referUserId
    }

    /**
     * Overrides the refer id set by parse or a constructor; toJsonShare writes it only for course
     * and live actions.
     */
    fun setReferUserId(referUserId: Long) {
        this.referUserId = referUserId
    }

    fun getNoteId(): Long {
        return noteId
    }

    fun getNewUrl(): String? {
        return newUrl
    }

    fun getGroupBuyId(): Long {
        return groupBuyId
    }

    fun getCategory(): JSONObject? {
        return category
    }

    fun getCourseGroup(): JSONObject? {
        return courseGroup
    }

    fun getGroupDialogId(): Long {
        return groupDialogId
    }

    fun getLiveCategory(): Int {
        return liveCategory
    }

    fun getRoomId(): Long {
        return roomId
    }
}
