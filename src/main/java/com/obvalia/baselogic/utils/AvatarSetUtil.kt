/*
 * Runs the avatar change for one activity: a click on the bound view opens the picture picker, the
 * picked picture is cropped to a square, and the crop is uploaded as the avatar. The host activity
 * must forward onActivityResult here, because each step's result comes back through it under the
 * picker code, UCrop's code or the system crop code. The crop output and the temporary input copy
 * are kept in fields across these steps. The upload reports through onResult, which closes the
 * progress HUD and calls the listener.
 */
package com.obvalia.baselogic.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import cn.cydevex.autoclick.AutoClick
import cn.cydevex.autoclick.AutoClickHelper
import cn.cydevex.ui.widget.XCEditSheet
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.callback.AccountTaskCallbackBase
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.Util
import com.obvalia.log.TKLog
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.FileEx
import com.obvalia.utils.LogEx
import com.obvalia.utils.PathManager
import com.obvalia.utils.toast.ToastUtil
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * 描述：头像设置工具类
 */
class AvatarSetUtil(private val activity: Activity, private val listener: AvatarSetListener) : AccountTaskCallbackBase, View.OnClickListener {

    /**
     * Clicks start the picker only when they come from this view.
     */
    private var clickView: View? = null
    /**
     * Crop output, created lazily in the temp dir; clippedBitmap reads it and uploadAvatar uploads
     * it.
     */
    private var clippedFile: File? = null
    /**
     * Copy of the source picture handed to the system crop activity; it is deleted once that crop
     * returns.
     */
    private var inputFile: File? = null
    /**
     * Decides, together with a resolvable crop activity, whether the user is offered a choice of
     * croppers.
     */
    private var cropIntentSupported = false

    /**
     * When false, a finished crop stays in clippedFile but is not uploaded.
     */
    private var shouldUpload = true

    // 监听回调
    interface AvatarSetListener {
        /**
         * Called right after the picker has been launched.
         */
        fun onPickStart()

        /**
         * Receives the account task's success flag and message; the message arrives as picId.
         */
        fun onUploadResult(success: Boolean, picId: String?)
    }

    private fun cropPicture(pictureSrcPath: String) {
        if (clippedFile == null) {
            clippedFile =
                File(PathManager.instance().getTempDir() + ".clipped")
        }

        // Removes any earlier crop, so clippedBitmap returns null rather than an old image if this
        // crop produces nothing.
        clippedFile?.delete()

        // Paths inside the app's storage dir become file URIs directly; other paths are resolved
        // through Util.pathToUri.
        val uri = if (pictureSrcPath.startsWith(PathManager.instance().getStorageDir())) {
            Uri.fromFile(File(pictureSrcPath))
        } else {
            Util.pathToUri(activity, pictureSrcPath)
        }

        val intent = Intent("com.android.camera.action.CROP")
        val infos =
            AndroidPlatformUtil.resolveActivity(
                activity.packageManager, intent
            )

        // 只有系统裁剪可用且允许使用时才让用户选择裁剪方式
        val useDefaultCrop = infos.isNotEmpty() && cropIntentSupported

        // UCrop produces a square of at most 800 by 800, and its result comes back under
        // UCrop.REQUEST_CROP.
        if (!useDefaultCrop){
            UCrop.of(uri, Uri.fromFile(clippedFile))
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(800, 800)
                .start(activity)

            return
        } else {
            // Sheet item 1 runs the system crop and item 2 runs UCrop; any other value does
            // nothing.
            val list: ArrayList<XCEditSheet.Item> = ArrayList()

            list.add(XCEditSheet.Item(1, "Channel one"))
            list.add(XCEditSheet.Item(2, "Channel two"))

            XCEditSheet.showWithBackground(activity, null, list) { which ->
                if (1 == which) {
                    if (inputFile == null) {
                        inputFile = File(
                            (PathManager.instance().getTempDir()
                                    + ".input")
                        )
                    }

                    // The system crop reads a copy in the temp dir, made from the file or, for
                    // other paths, through the content resolver.
                    if (pictureSrcPath.startsWith(PathManager.instance().getStorageDir())) {
                        FileEx.copyFile(File(pictureSrcPath), inputFile)
                    } else {
                        FileEx.copyStreamToFile(
                            activity.contentResolver.openInputStream(
                                uri
                            ), inputFile
                        )
                    }

                    // If the copy failed, the flow stops here with a report and a toast, and
                    // nothing is uploaded.
                    if (null == inputFile || !inputFile!!.exists()) {
                        TKLog.reportMonitorPair("ImageCrop", "Input file not exists!!!")
                        ToastUtil.show(activity.getString(R.string.crop_input_file_missing))
                        return@showWithBackground
                    }

                    var u = Uri.fromFile(inputFile)
                    if (AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.N)) {
                        u = FileProvider.getUriForFile(
                            activity, activity.packageName + ".fileProvider",
                            inputFile!!
                        )
                    }
                    intent.setDataAndType(u, "image/*")
                    intent.putExtra("crop", "true")
                    intent.putExtra("aspectX", 1)
                    intent.putExtra("aspectY", 1)
                    intent.putExtra("scale", true)
                    // Asks for a 150 by 150 JPEG written to clippedFile, not returned as data.
                    intent.putExtra("outputX", 150)
                    intent.putExtra("outputY", 150)
                    intent.putExtra("output", Uri.fromFile(clippedFile))
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG)
                    intent.putExtra("return-data", false)

                    LogEx.logError("use default avatar crop")
                    // Lets the crop activity read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivityForResult(intent, CROP_REQUESTCODE)

                } else if (2 == which) {
                    UCrop.of(uri, Uri.fromFile(clippedFile))
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(800, 800)
                        .start(activity)
                }
            }
        }
    }

    // 展示选择图片界面
    private fun launchPicker() {
        AndroidPlatformUtil.hideSoftInput(activity)

        // Allows one picture with no confirm step; the result comes back under
        // SELECT_PICTURE_REQUESTCODE with the list in the "pics" extra.
        ARouter.getInstance()
            .build("/image_select/activity/select/picture")
            .withInt("selectCount", 1)
            .withBoolean("needConfirmSelect", false)
            .navigation(activity, SELECT_PICTURE_REQUESTCODE)

        listener.onPickStart()
    }

    // 上传结果，在 uploadAvatar 方法中使用
    override fun onResult(success: Boolean, msg: String?) {
        // Dismissed before the listener is called, so the listener never runs with the HUD still
        // up.
        XCProgressHUD.dismiss(activity)
        listener.onUploadResult(success, msg)
    }

    // 获取裁切后的图片
    val clippedBitmap: Bitmap?
        get() {
            if (clippedFile != null && clippedFile!!.exists()) {
                // Passes 800, the same bound used for the UCrop result size.
                return cn.cydevex.util.image.Util.decodeBitmap(clippedFile!!.path, 800)
            }
            return null
        }

    // 在 activity 的 onActivityResult 方法中调用此方法
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns whether this object handled the result; cancellations and unknown codes return
        // false.
        if (resultCode == Activity.RESULT_OK && SELECT_PICTURE_REQUESTCODE == requestCode) {
            val pictures = data?.getSerializableExtra("pics") as ArrayList<*>?
            if (pictures!=null && pictures.isNotEmpty()) {
                // Only the first picture is used; an entry that is not a Picture is ignored, but
                // the result still counts as handled.
                val pic = pictures[0] as? Picture
                pic?.apply {
                    cropPicture(pic.getPath()!!)
                }
            }
            return true
        } else if (resultCode == Activity.RESULT_OK && UCrop.REQUEST_CROP == requestCode) {
            if (shouldUpload) {
                uploadAvatar()
            }
            return true
        } else if (resultCode == Activity.RESULT_OK && CROP_REQUESTCODE == requestCode) {
            // Only the system crop uses the input copy, so it is removed here; the UCrop branch
            // has none to delete.
            inputFile?.delete()

            if (shouldUpload) {
                uploadAvatar()
            }
            return true
        }

        return false
    }

    // 提供更换头像按钮的view
    fun bindClickView(view: View) {
        clickView = view
        // Registers this object as the view's click listener, replacing any earlier listener.
        clickView?.setOnClickListener(this)
    }

    // 直接上传头像文件
    fun uploadAvatar() {
        XCProgressHUD.show(activity)
        // An empty path is sent if no crop file was ever created. The HUD shown here is dismissed
        // in onResult. The account task sets the cropped file as the avatar.
        AccountHelper.getAccountTask().setAvatar(
            clippedFile?.absolutePath ?: "", this
        )
    }

    @AutoClick
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        AutoClickHelper.trackClick(v)
        // Only the bound view starts the picker, while the tracking calls around this check run
        // for any view.
        if (clickView != null && clickView == v) {
            UMAnalyticsHelper.reportEvent(
                activity,
                false,
                2,
                com.obvalia.data.Util.getCommonParams(),
                "1.2_A512436_page.2_Default_area.2_A512438_ele"
            )
            launchPicker()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The codes 1000 and 1001 must differ from each other and from UCrop.REQUEST_CROP so that
     * onActivityResult can tell the steps apart.
     */
    companion object {
        // 选择图片的请求码
        private const val SELECT_PICTURE_REQUESTCODE = 1000

        // 系统裁剪的请求码
        private const val CROP_REQUESTCODE = 1001
    }
}
