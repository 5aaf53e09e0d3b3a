/*
 * Registers, during pre-initialization, a route handler for /courseware/view that picks one of
 * three destinations from the link parameters. A positive previewid opens the classroom in preview
 * mode unless classroom preview is disabled. Failing that, a positive reviewid tries the preview
 * play page. Failing that, a nonzero coursewareid fetches the courseware pictures over HTTP and
 * opens them in the big-picture viewer. getOfficialClassCourseWare performs that request and
 * answers through OnGetOfficialCourseWare, and a progress HUD stays up from the request until its
 * callback.
 */
package com.obvalia.baselogic.preview

import android.app.Activity
import android.content.Context
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.launcher.ARouter
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.whiteboard.model.InnerContent
import com.obvalia.image.InnerPhoto
import com.obvalia.log.Param
import com.obvalia.router.Route
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import org.json.JSONObject

/***************************************************
 * 预览功能模块的启动入口初始化
 * 1. 课件预览
 * 2. 课程预览
 **************************************************/

class PreviewModule : IAutoInitializer {

    companion object {
        private const val LESSON_ID = "lessonId"
        private const val PREVIDW_ID = "previewId"
        private const val CLASSROOM_TYPE = "classroomType"
    }

    override fun preInitialize(context: Context) {
        registerEnterPreviewRoutes()
    }

    private fun registerEnterPreviewRoutes() {
        // 页面路由 /courseware/view
        Route.instance().register("/courseware/view", object : Route.Handler() {
            // Returns true once a branch takes the link, even while the courseware request is
            // still pending. It returns false only when nothing applies, for example previewid 0,
            // reviewid 0 and coursewareid 0.
            override fun handle(activity: Activity?, params: Param): Boolean {
                val previewId = params.getLong("previewid")
                val lessonid  = params.getLong("lessonid")
                val reviewid  = params.getLong("reviewid")
                val coursewareid = params.getLong("coursewareid")
                val kid = params.getLong("kid")
                // Example: with preview enabled, previewid 12 and lessonid 34 open the classroom
                // route with lessonId 34, previewId 12 and classroomType 5, whatever reviewid and
                // coursewareid are.
                if (!BaseApp.isClassroomPreviewDisabled() && previewId > 0) {
                    val jumpParam = Param()
                    jumpParam.put(LESSON_ID, lessonid)
                    jumpParam.put(PREVIDW_ID, previewId)
                    jumpParam.put(CLASSROOM_TYPE, 5)
                    RouterConstants.navigate(activity, "/classroom/service/open/classroom", jumpParam)
                    return true
                }

                if (reviewid > 0) {
                    val param = Param()
                    param.put("kid", kid)
                    param.put("preview_id", reviewid)
                    // If this navigation fails, the handler falls through to the courseware branch
                    // instead of returning.
                    val result = RouterConstants.navigate(activity, "/preview/activtiy/play", param)
                    if (result.success) return true
                }

                // 查看课件
                if (coursewareid == 0L) return false

                // The HUD needs an activity; with a null activity the request still runs, just
                // without a HUD.
                if (activity != null) {
                    XCProgressHUD.show(activity)
                }
                getOfficialClassCourseWare(activity, coursewareid, object : OnGetOfficialCourseWare {
                    override fun onSuccess(
                        innerContents: ArrayList<InnerContent>,
                        isCopyright: Boolean
                    ) {
                        activity?.also { XCProgressHUD.dismiss(it) }

                        // Only each content's innerPhoto is kept, and each becomes a Picture built
                        // from its origin string and local flag.
                        val innerPhotos = mutableListOf<InnerPhoto>()
                        innerContents.forEach {
                            innerPhotos.add(it.innerPhoto)
                        }
                        // An empty picture list only closes the HUD and opens no viewer.
                        if (innerPhotos.isNotEmpty()) {
                            val showPictures = arrayListOf<Picture>()
                            for (i in 0 until innerPhotos.size) {
                                val picture = Picture(innerPhotos[i].originStr, innerPhotos[i].isLocal())
                                showPictures.add(picture)
                            }
                            ARouter.getInstance()
                                .build("/image_select/picture/show/big")
                                .withSerializable("options", ShowBigPictureOption().setSavable(!isCopyright))
                                .withSerializable(
                                    "pictures",
                                    showPictures
                                )
                                .navigation(activity, 0)
                        }
                    }

                    // The error message is not shown to the user; only the HUD is closed.
                    override fun onError(message: String?) {
                        activity?.apply {
                            XCProgressHUD.dismiss(this)
                        }
                    }
                })
                return true
            }
        })
    }

    /**
     * No work is deferred; all setup happens in preInitialize.
     */
    override fun delayInitialize(context: Context) {

    }

    private fun getOfficialClassCourseWare(
        activityContext: Activity?, coursewareId: Long,
        ware: OnGetOfficialCourseWare
    ) {
        // The request body is a JSON object carrying the courseware id under the key cid.
        val httpTask = HttpTaskBuilder("/ugc/curriculum/base/coursewarex/pub/lite/get")

        val jsonObject = JSONObject()
        jsonObject.put("cid", coursewareId)

        httpTask.setParams(jsonObject).setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activityContext)).setListener { task ->
            val httpTaskResult = task.result
            if (httpTaskResult.success) {
                val innerPhotos = arrayListOf<InnerContent>()
                var isCopyright = false
                val ent = httpTaskResult.data.optJSONObject("ent")
                val data = ent.optJSONObject("data")
                data?.also {
                    val pictures = data.optJSONArray("pictures")
                    isCopyright = data.optBoolean("copyright")
                    if (pictures == null || pictures.length() == 0) {
                        ware.onSuccess(
                            innerPhotos, isCopyright
                        )
                        return@setListener
                    }

                    for (i in 0 until pictures.length()) {
                        // Elements are parsed in array order, so the viewer shows pictures in the
                        // order the response lists them.
                        val innerContent = InnerContent.parse(pictures.optJSONObject(i))
                        innerPhotos.add(innerContent)
                    }
                }
                ware.onSuccess(
                    innerPhotos, isCopyright
                )
            } else {
                ware.onError(httpTaskResult.errorMessage())
            }
        }.execute()
    }

    /**
     * One of these methods is called for each response: onSuccess when the request succeeds,
     * onError otherwise.
     */
    interface OnGetOfficialCourseWare {
        fun onSuccess(
            innerContents: ArrayList<InnerContent>,
            isCopyright: Boolean
        )

        fun onError(message: String?)
    }
}
