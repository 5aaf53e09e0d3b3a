/*
 * Requests runtime permissions in two stages. Permissions not yet granted are first listed in a
 * tip dialog obtained through ARouter, and only if the user confirms does the system prompt run.
 * The system answer reaches the stored listener only when onRequestPermissionsResult is called
 * with it. Along the way, each permission group's latest outcome is saved in BaseSPConstants as
 * PERMISSION_GRANTED, 1 or 2, and the highest stored value among the denied groups is handed to
 * the dialog. Only one system request can be awaited at a time, because each new one replaces the
 * stored listener.
 */
package com.obvalia.baselogic.utils.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.BaseSPConstants
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.service.OnPermissionTipCallBack
import com.obvalia.baselogic.service.PermissionTipService
import com.obvalia.talk.baselogic.R
import java.lang.ref.SoftReference

object PermissionUtil {

    /**
     * The single listener awaiting a system result. It is held through a SoftReference, so if the
     * listener is collected before the answer is forwarded, the answer is dropped and neither
     * onResult nor onDenied fires. It is set by requestSystemPermissions and cleared on delivery.
     */
    private var pendingCallback: SoftReference<OnRequestPermission>? = null

    /**
     * Status bookkeeping and dialog entries key on element 0 of this array and of the calendar
     * array. A request holding only a group's read permission is therefore neither listed in the
     * dialog nor recorded.
     */
    val kWriteReadExternalStoragePermissions =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Camera and audio are single names; pass them to the String overload of requestPermission or
     * wrap them in an array.
     */
    val kCameraPermission = Manifest.permission.CAMERA
    val kAudioPermission = Manifest.permission.RECORD_AUDIO
    val kCalendarPermissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)


    /**
     * Keeps the input order and drops granted entries, and duplicates in the input stay
     * duplicated. An empty result means everything was already granted, which requestPermission
     * treats as immediate success.
     */
    private fun filterDeniedPermissions(activity: Activity, permissions: Array<String>): Array<String> {
        val deniedPermissions = arrayListOf<String>()
        permissions.forEach {
            if (!hasPermission(activity, it)) {
                deniedPermissions.add(it)
            }
        }
        return deniedPermissions.toTypedArray()
    }

    /**
     * Stores the listener before starting the system prompt, so it is in place when the result is
     * forwarded. The fixed request code 1 is not compared on delivery, so any result passed to
     * onRequestPermissionsResult goes to the most recently stored listener.
     */
    private fun requestSystemPermissions(
        activity: Activity,
        deniedPermissions: Array<String>,
        listener: OnRequestPermission) {
        pendingCallback = SoftReference(listener)
        ActivityCompat.requestPermissions(activity, deniedPermissions, 1)
    }

    /**
     * Receives the arrays exactly as passed to onRequestPermissionsResult, and either may be null.
     * grantResults index i belongs to permissions index i.
     */
    interface OnRequestPermission {
        fun onPermissionResult(permissions: Array<String>?, grantResults: IntArray?)
    }

    /**
     * Compares against PERMISSION_GRANTED, so any other value from checkSelfPermission counts as
     * not granted.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * With tip texts by permission; the tip texts come from resources, so the map is not used.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, tips: Map<String, String>,
                           onResult: (Boolean) -> Unit) = requestPermission(activity, permissions, onResult, null)

    /**
     * Delivers at most once per stored listener, because the reference is cleared after the call.
     * A second forwarded result does nothing, and so does one arriving after the listener was
     * collected or when none was stored.
     */
    fun onRequestPermissionsResult(permissions: Array<String>?, grantResults: IntArray?) {
        pendingCallback?.also {
            it.get()?.onPermissionResult(permissions, grantResults)
        }
        pendingCallback = null
    }

    /**
     * 请求系统权限
     * @param activity 当前页
     * @param permission 权限名, eg. Manifest.permission.WRITE_EXTERNAL_STORAGE
     * @param onResult 权限请求结果，true 为允许，false 为拒绝
     */
    fun requestPermission(activity: Activity, permission: String, onResult: ((Boolean) -> Unit)?,
                          onDenied: (() -> Unit)?) {
        // Wraps the single name in a one-element array and forwards every callback unchanged to
        // the array overload.
        requestPermission(activity, arrayOf(permission), onResult, onDenied)
    }

    /**
     * If every permission is already granted, onResult(true) fires synchronously and both the
     * dialog and the system prompt are skipped. Otherwise nothing is reported until the tip dialog
     * is confirmed and the system answers. Example: asking for CAMERA and RECORD_AUDIO with the
     * camera already granted lists only the audio entry and asks the system only for RECORD_AUDIO.
     * onDenied defaults to null, so callers may pass only onResult.
     */
    fun requestPermission(activity: Activity, permission: Array<String>, onResult: ((Boolean) -> Unit)?,
                          onDenied: (() -> Unit)? = null) {
        // 未授权权限，弹对话框再次请求
        val deniedPermissions = filterDeniedPermissions(activity, permission)

        // onResult runs before the granted statuses below are written. A callback that reads
        // BaseSPConstants therefore still sees the previous values, for example 2 stored by an
        // earlier denial.
        if (deniedPermissions.isEmpty()) {
            // 已经授权了，判断有哪些
            onResult?.invoke(true)
            // Records PERMISSION_GRANTED for every recognised group in the request. A name from no
            // group, such as a read permission, leaves all statuses untouched.
            permission.forEach {
                when {
                    it.equals(kWriteReadExternalStoragePermissions[0]) -> {
                        BaseSPConstants.storageStatus = PackageManager.PERMISSION_GRANTED
                    }
                    it.equals(kCameraPermission) -> {
                        BaseSPConstants.cameraStatus = PackageManager.PERMISSION_GRANTED
                    }
                    it.equals(kAudioPermission) -> {
                        BaseSPConstants.micStatus = PackageManager.PERMISSION_GRANTED
                    }
                    it.equals(kCalendarPermissions[0]) -> {
                        BaseSPConstants.calendarStatus = PackageManager.PERMISSION_GRANTED
                    }
                }
            }
        } else {
                // 弹对话提示
                val permissionList = ObservableArrayList<PermissionInfo>()
                // Student builds read the storage, camera and audio tips from bundled strings, and
                // other builds read them from online config keys. The calendar tip is always the
                // bundled string, read where the calendar entry is added.
                var storageTip: String
                var cameraTip: String
                var audioTip: String

                if (BaseApp.isStudentApp()) {
                    storageTip = activity.resources.getString(R.string.permission_storage_tip)
                    cameraTip = activity.resources.getString(R.string.permission_camera_tip)
                    audioTip = activity.resources.getString(R.string.permission_voice_tip)
                } else {
                    storageTip =
                        OnlineConfig.getInstance().getStringValue("teacher_permission_storage_tip")
                    cameraTip =
                        OnlineConfig.getInstance().getStringValue("teacher_permission_camera_tip")
                    audioTip =
                        OnlineConfig.getInstance().getStringValue("teacher_permission_audio_tip")
                }


                // Starts at -1 so that the first stored status of a denied group always replaces
                // it, then keeps the maximum. Example: storage and camera both denied, with stored
                // values 1 and 2, give 2; with stored values 0 and 1 they give 1. If no denied
                // name is recognised, the dialog receives -1 and an empty list.
                var prePermissionAllowStatus = -1
                // Entries are added in a fixed order (storage, camera, audio, calendar) whatever
                // order the caller used, and each group appears at most once.
                if (deniedPermissions.contains(kWriteReadExternalStoragePermissions[0])) {
                    val name = activity.resources.getString(R.string.permission_storage_name)
                    permissionList.add(PermissionInfo(name, storageTip))
                    val storageStatus = BaseSPConstants.storageStatus
                    if (storageStatus > prePermissionAllowStatus) {
                        prePermissionAllowStatus = storageStatus
                    }
                }
                if (deniedPermissions.contains(kCameraPermission)) {
                    val name = activity.resources.getString(R.string.permission_camera_name)
                    permissionList.add(PermissionInfo(name, cameraTip))
                    val cameraStatus = BaseSPConstants.cameraStatus
                    if (cameraStatus > prePermissionAllowStatus) {
                        prePermissionAllowStatus = cameraStatus
                    }
                }
                if (deniedPermissions.contains(kAudioPermission)) {
                    val name = activity.resources.getString(R.string.permission_voice_name)
                    permissionList.add(PermissionInfo(name, audioTip))
                    val micStatus = BaseSPConstants.micStatus
                    if (micStatus > prePermissionAllowStatus) {
                        prePermissionAllowStatus = micStatus
                    }
                }
                if (deniedPermissions.contains(kCalendarPermissions[0])) {
                    val name = activity.resources.getString(R.string.permission_calendar_name)
                    val calendarTip  = activity.resources.getString(R.string.permission_calendar_tip)
                    permissionList.add(PermissionInfo(name, calendarTip))

                    val calendarStatus = BaseSPConstants.calendarStatus
                    if (calendarStatus > prePermissionAllowStatus) {
                        prePermissionAllowStatus = calendarStatus
                    }
                }

                // The route must resolve to an object implementing PermissionTipService; a null or
                // different result makes the cast throw before any callback runs. The dialog
                // receives the activity, the highest stored status and the entry list.
                val provider = ARouter.getInstance().build("/permission/tip/diloag").navigation()
                (provider as PermissionTipService).showPermissionTip(activity,
                                                   prePermissionAllowStatus,
                                                   permissionList,
                                                   object : OnPermissionTipCallBack {
                                                       override fun onResult(confirmed: Boolean) {
                                                           // Declining the dialog ends the request with no
                                                           // callback at all: neither onResult nor onDenied
                                                           // fires, and no status is written.
                                                           if (confirmed) {
                                                               // Requests only the permissions that were still
                                                               // denied when requestPermission ran, not the full
                                                               // original list, so granted ones are not prompted
                                                               // again.
                                                               requestSystemPermissions(activity,
                                                                                        deniedPermissions,
                                                                                        object : OnRequestPermission {
                                                                                            override fun onPermissionResult(
                                                                                                permissions: Array<String>?,
                                                                                                grantResults: IntArray?
                                                                                            ) {
                                                                                                // Starts true for a non-empty grantResults and turns
                                                                                                // false only for a denied entry with a non-empty name.
                                                                                                // An empty grantResults starts and stays false.
                                                                                                var isPermissionAllowed =
                                                                                                    grantResults?.isNotEmpty() == true
                                                                                                // Walks the results by index and records each
                                                                                                // recognised group's outcome. Granted entries store
                                                                                                // PERMISSION_GRANTED. A denial stores 1 where
                                                                                                // shouldShowRequestPermissionRationale is true and 2
                                                                                                // where it is false. Example: camera denied with a
                                                                                                // rationale and audio granted give cameraStatus 1,
                                                                                                // micStatus PERMISSION_GRANTED and an overall false.
                                                                                                grantResults!!.forEachIndexed { index, i ->
                                                                                                    if (i != PackageManager.PERMISSION_GRANTED) {
                                                                                                        // A null permissions array, or a null or empty name
                                                                                                        // at this index, skips the entry and leaves
                                                                                                        // isPermissionAllowed and every status as they were.
                                                                                                        if (permissions?.get(
                                                                                                                index
                                                                                                            )
                                                                                                                .isNullOrEmpty()
                                                                                                        ) return@forEachIndexed
                                                                                                        val targetPermission =
                                                                                                            permissions!![index]
                                                                                                        isPermissionAllowed =
                                                                                                            false
                                                                                                        // 可以再次请求
                                                                                                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                                                                                activity,
                                                                                                                targetPermission
                                                                                                            )
                                                                                                        ) {
                                                                                                            // A stored 1 is read back as this group's status the
                                                                                                            // next time it is denied and listed in the dialog.
                                                                                                            when {
                                                                                                                TextUtils.equals(targetPermission, kWriteReadExternalStoragePermissions[0]) -> {
                                                                                                                    BaseSPConstants.storageStatus = 1
                                                                                                                }
                                                                                                                TextUtils.equals(targetPermission, kCameraPermission) -> {
                                                                                                                    BaseSPConstants.cameraStatus = 1
                                                                                                                }
                                                                                                                TextUtils.equals(targetPermission, kAudioPermission) -> {
                                                                                                                    BaseSPConstants.micStatus = 1
                                                                                                                }
                                                                                                                TextUtils.equals(targetPermission, kCalendarPermissions[0]) -> {
                                                                                                                    BaseSPConstants.calendarStatus = 1
                                                                                                                }
                                                                                                            }
                                                                                                        } else {
                                                                                                            // 2 is the highest value written here, so whenever
                                                                                                            // this group is denied again it decides
                                                                                                            // prePermissionAllowStatus for the dialog.
                                                                                                            when {
                                                                                                                TextUtils.equals(targetPermission, kWriteReadExternalStoragePermissions[0]) -> {
                                                                                                                    BaseSPConstants.storageStatus = 2
                                                                                                                }
                                                                                                                TextUtils.equals(targetPermission, kCameraPermission) -> {
                                                                                                                    BaseSPConstants.cameraStatus = 2
                                                                                                                }
                                                                                                                TextUtils.equals(targetPermission, kAudioPermission) -> {
                                                                                                                    BaseSPConstants.micStatus = 2
                                                                                                                }
                                                                                                                TextUtils.equals(targetPermission, kCalendarPermissions[0]) -> {
                                                                                                                    BaseSPConstants.calendarStatus = 2
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                        // Moves on to the next result only; a denial already
                                                                                                        // recorded stays in isPermissionAllowed even if
                                                                                                        // later entries are granted.
                                                                                                        return@forEachIndexed
                                                                                                    } else {
                                                                                                        // permissions may be null here. The null name then
                                                                                                        // matches no TextUtils.equals branch, and nothing is
                                                                                                        // recorded.
                                                                                                        val targetPermission =
                                                                                                            permissions?.get(
                                                                                                                index
                                                                                                            )
                                                                                                        // Recording PERMISSION_GRANTED replaces an earlier 1
                                                                                                        // or 2 for the group, so its next denial starts from
                                                                                                        // the granted value.
                                                                                                        when {
                                                                                                            TextUtils.equals(targetPermission, kWriteReadExternalStoragePermissions[0]) -> {
                                                                                                                BaseSPConstants.storageStatus = PackageManager.PERMISSION_GRANTED
                                                                                                            }
                                                                                                            TextUtils.equals(targetPermission, kCameraPermission) -> {
                                                                                                                BaseSPConstants.cameraStatus = PackageManager.PERMISSION_GRANTED
                                                                                                            }
                                                                                                            TextUtils.equals(targetPermission, kAudioPermission) -> {
                                                                                                                BaseSPConstants.micStatus = PackageManager.PERMISSION_GRANTED
                                                                                                            }
                                                                                                            TextUtils.equals(targetPermission, kCalendarPermissions[0]) -> {
                                                                                                                BaseSPConstants.calendarStatus = PackageManager.PERMISSION_GRANTED
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }

                                                                                                // Called exactly once per system result, with the
                                                                                                // combined outcome. onDenied follows whenever the
                                                                                                // outcome is false.
                                                                                                onResult?.invoke(
                                                                                                    isPermissionAllowed
                                                                                                )
                                                                                                if (!isPermissionAllowed) {
                                                                                                    onDenied?.invoke()
                                                                                                }
                                                                                            }
                                                                                        })
                                                           }

                                                       }

                                                   })
        }
    }
}
