/*
 * Implements the advertise service that ARouter looks up by path, and hands pop-ups, poster
 * queries and floating ad buttons to helper objects. Poster queries by type go through
 * PosterManager, and the filter and the request both get the same timestamp. Icon lists by
 * position come from one endpoint, either batched into a caller's QueryRoutineSession builder or
 * sent as a standalone HttpTaskBuilder task, and parsePosters turns them into Poster lists.
 * Floating buttons follow queryPosterDetails: an empty or failed result removes the button, and
 * otherwise a button is reused or created and then attached. openPosterRoute asks the server for a
 * jump strategy and may open a web page.
 */
package cn.obvalia.common.advertise

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import cn.obvalia.common.advertise.helper.FloatingAdvertiseViewHelper
import cn.obvalia.common.advertise.operation.CommonAdvertiseOperation
import cn.obvalia.common.advertise.operation.HomePopUpAdvertiseOperation
import cn.obvalia.common.advertise.operation.PosterManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.FloatingViewConfig
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.utils.LogEx
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registered under this path so ARouter can find it; init is empty, so the service needs no setup
 * before its methods are called.
 */
@Route(path = "/advertise/service/getposter")
class AdvertiseServiceImpl : AdvertiseService {
    override fun init(context: Context?) {

    }

    override fun showPopUpAdvertise(
        typeCode: Int,
        needClose: Boolean,
        closeAction: (() -> Unit)?
    ) {
        HomePopUpAdvertiseOperation.showPopUpAdvertise(typeCode, needClose, closeAction)
    }

    override fun queryPosters(
        builder: QueryRoutineSession.Companion.Builder?,
        adType: ArrayList<Int>,
        success: (adType: Int, data: ArrayList<Poster>?) -> Unit,
        error: (error: String?) -> Unit
    ) {
        // The same time value goes to both filterRequestAdTypes and requestPosters, so both calls
        // refer to one moment.
        val time = System.currentTimeMillis()
        // success and error are passed only here, and requestPosters gets neither, so any reply to
        // the caller must come by way of PosterManager.
        val requestAdType = PosterManager.filterRequestAdTypes(time, adType, success, error)
        if (requestAdType.isEmpty()) {
            // 无需请求接口，直接返回
            return
        }
        PosterManager.requestPosters(builder, adType, time)
    }

    override fun queryPosterList(
        builder: QueryRoutineSession.Companion.Builder?,
        positionType: Int,
        success: (position: ArrayList<Poster>?) -> Unit,
        error: (error: String?) -> Unit
    ) {
        val jsonData = JSONObject().apply {
            put("positiontype", positionType)
        }
        // The elvis branch builds and executes a standalone task when builder is null, or when
        // addQuery itself yields null; otherwise the query runs as part of the caller's batch.
        builder?.addQuery(
            "/kidapi/kidstudentother/icon/jingang/list",
            jsonData,
        ) { task ->
            forwardIconListResult(success, error, task)
        } ?: HttpTaskBuilder("/kidapi/kidstudentother/icon/jingang/list")
            .setParams(jsonData)
            .setListener { task ->
                forwardIconListTaskResult(success, error, task)
            }.execute()
    }

    override fun showFloatingViewInFragment(
        attachFragment: Fragment,
        adType: Int,
        viewConfig: FloatingViewConfig
    ) {
        showFloatingAdvertiseFor(attachFragment, adType, viewConfig)
    }

    override fun showFloatingViewInActivity(
        attachActivity: Activity,
        adType: Int,
        viewConfig: FloatingViewConfig
    ) {
        showFloatingAdvertiseFor(attachActivity, adType, viewConfig)
    }

    override fun queryAdvertisePosters(
        builder: QueryRoutineSession.Companion.Builder?,
        adType: ArrayList<Int>,
        success: (adType: Int, data: ArrayList<Poster>?) -> Unit,
        error: (adType: Int, error: String?) -> Unit
    ) {
        // Each type gets its own getAds call, so the callbacks fire per type; an empty list sends
        // no request and calls neither callback.
        adType.forEach { type ->
            CommonAdvertiseOperation.getAds(builder, type, success, error)
        }
    }

    override fun openPosterRoute(action: String) {
        // Only sends the request; any navigation happens later in handleJumpWebResponse.
        HttpTaskBuilder("/market/marketapi/audition/jumpweb/strategy/get")
            .addParam("action", action)
            .setListener { task ->
                handleJumpWebResponse(task)
            }
            .execute()
    }

    override fun queryPosterDetails(
        adType: ArrayList<Int>,
        success: (adType: Int, data: ArrayList<Poster>?) -> Unit,
        error: (error: String?) -> Unit
    ) {
        val requestTime = System.currentTimeMillis()
        val requestAdType = PosterManager.filterRequestAdTypes(requestTime, adType, success, error)
        if (requestAdType.isEmpty()) {
            // 无需请求接口，直接返回
            return
        }
        // Unlike queryPosters, no batching builder is available here, so requestPosters receives
        // null.
        PosterManager.requestPosters(null, adType, requestTime)
    }

    override fun queryPosterListByPosition(
        positionType: Int,
        success: (position: ArrayList<Poster>?) -> Unit,
        error: (error: String?) -> Unit
    ) {
        // Passing null makes queryPosterList send its own task instead of joining a batch.
        queryPosterList(null, positionType, success, error)
    }

    private fun forwardIconListResult(
        success: (position: ArrayList<Poster>?) -> Unit,
        error: (error: String?) -> Unit,
        task: HttpTask
    ) {
        parsePosters(task, success, error)
    }

    private fun forwardIconListTaskResult(
        success: (position: ArrayList<Poster>?) -> Unit,
        error: (error: String?) -> Unit,
        task: HttpTask
    ) {
        parsePosters(task, success, error)
    }

    private fun handleJumpWebResponse(task: HttpTask) {
        val result = task.result
        if (result.success) {
            val entObject = result.data.optJSONObject("ent")
            val redirect = entObject?.optString("redirect")
            // Navigation needs both a non-empty redirect and isjump set to true; a missing ent
            // object makes both checks fail, so nothing happens.
            if (redirect?.isNotEmpty() == true && entObject?.optBoolean("isjump") == true) {
                // The target address travels as the url query parameter of redirect; without that
                // parameter the method returns quietly, and with it the value is percent-decoded
                // next, e.g. %2F becomes /.
                val url = Uri.parse(redirect).getQueryParameter("url") ?: return
                val decodedUrl = URLDecoder.decode(url, "utf-8")
                // The scope is created here and not kept, and navigation starts after a one-second
                // delay; the response listener itself returns at once.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(1000)
                    ARouter.getInstance()
                        .build("/webview/web/webview")
                        .withString("url", decodedUrl)
                        .navigation()
                }
            }
        }
    }

    private fun parsePosters(
        task: HttpTask,
        success: (position: ArrayList<Poster>?) -> Unit,
        error: (error: String?) -> Unit
    ) {
        val result = task.result
        if (result.success) {
            val entObject = result.data.optJSONObject("ent")
            // A missing ent or items falls back to an empty array, so success is still called,
            // with an empty list.
            val icons = entObject?.optJSONArray("items") ?: JSONArray()
            val list = arrayListOf<Poster>()
            for (i in 0 until icons.length()) {
                // Entries that are not JSON objects are skipped rather than failing the whole
                // parse.
                val item = icons.optJSONObject(i) ?: continue
                val dynamic = item.optString("dynamicimage")
                // A non-empty dynamicimage gives a Poster with that image and true as the fourth
                // argument; otherwise staticimage is used with false, e.g. dynamicimage "" and
                // staticimage "s.png" give Poster("s.png", route, showtext, false, ...).
                if (dynamic.isNullOrEmpty()) {
                    list.add(
                        Poster(
                            (item.optString("staticimage")),
                            item.optString("route"),
                            item.optString("showtext"),
                            false,
                            item.optBoolean("cornerdot"),
                            item.optString("cornertext")
                        )
                    )
                } else {
                    list.add(
                        Poster(
                            item.optString("dynamicimage"),
                            item.optString("route"),
                            item.optString("showtext"),
                            true,
                            item.optBoolean("cornerdot"),
                            item.optString("cornertext")
                        )
                    )
                }
            }
            success.invoke(list)
        } else {
            // On failure only error is called, with the result's message; success is not invoked.
            error.invoke(result.errorMessage())
        }
    }

    /**
     * host is expected to be a Fragment or an Activity; for any other type the view can only be
     * removed, never shown.
     */
    private fun showFloatingAdvertiseFor(
        host: Any,
        adType: Int,
        viewConfig: FloatingViewConfig
    ) {
        // Requests the single adType; only the first poster is shown, and an error result removes
        // any existing button for this host and type.
        queryPosterDetails(arrayListOf(adType), { ad, data ->
            if (data.isNullOrEmpty()) {
                LogEx.logDebug("remove view")
                FloatingAdvertiseViewHelper.removeView(host, adType)
                return@queryPosterDetails
            }
            // A destroyed Activity gets no button, and unlike the empty-data case any existing
            // view is left in place.
            if (host is Activity && RendaVelBaseActivity.isActivityDestroyed(host)) {
                return@queryPosterDetails
            }
            val poster = data[0]
            // For a Fragment the context may be null when it is not attached; it is passed on as
            // is.
            val context = when (host) {
                is Fragment -> host.context
                is Activity -> host
                else -> return@queryPosterDetails
            }
            // An existing button for this host and adType is reused when found, instead of another
            // being created.
            val foundButton = FloatingAdvertiseViewHelper.findButton(host, adType)

            if (foundButton == null) {
                // 检测到没有可复用的View， 添加一个View
                val createdButton = FloatingAdvertiseViewHelper.createButton(context, adType)
                if (createdButton != null) {
                    // The click handler runs bindAction first and then navigates to poster.route;
                    // navigate gets null when context is not an Activity.
                    createdButton.setAd(
                        poster.isLottie,
                        poster.imageUrl,
                        {
                            viewConfig.bindAction?.let { action -> action.invoke(createdButton, poster) }
                            RouterConstants.navigate(context as? Activity, poster.route)
                        },
                        viewConfig.isDraggable
                    )
                    // The button is attached through its own context, not through host.
                    val activity = createdButton.context

                    FloatingAdvertiseViewHelper.attachButton(activity, createdButton)

                    // bindView runs only for a newly created button; the reuse branch does not
                    // call it again.
                    FloatingAdvertiseViewHelper.bindView(host, createdButton, viewConfig)
                    // clickAction runs immediately with the button and poster, not on click;
                    // bindAction is the one that runs inside the click handler.
                    viewConfig.clickAction?.let { action -> action.invoke(createdButton, poster) }
                    LogEx.logDebug("create view")
                }
            } else {
                foundButton.setAd(poster.isLottie, poster.imageUrl, {
                    viewConfig.bindAction?.let { it.invoke(foundButton, poster) }
                    RouterConstants.navigate(context as? Activity, poster.route)
                }, viewConfig.isDraggable)
                val activity = foundButton.context
                // The reused button is attached again through its own context on every call.
                FloatingAdvertiseViewHelper.attachButton(activity, foundButton)
                // 点击绑定
                viewConfig.clickAction?.let { action -> action.invoke(foundButton, poster) }
                LogEx.logDebug("reuse view")
            }

        }, error = {
            FloatingAdvertiseViewHelper.removeView(host, adType)
        })
    }

}
