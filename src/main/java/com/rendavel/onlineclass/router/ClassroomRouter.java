/*
 * Collects classroom entry parameters through chained with* calls, then enter() leads to launching
 * a classroom. Type 4 first passes a server base check, while other types go straight to a camera
 * and microphone permission request. Once permission is granted, startProject picks an
 * offline-package URL and fetches it. The fetch listener shows download progress, reports timing,
 * and launches ClassroomEntrance with the local path or a downgrade URL, or shows a failure toast.
 * The entrance parameters, grade and custom URL are shared state read at each step, so every with*
 * call must happen before enter().
 */
package com.rendavel.onlineclass.router;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import cn.cydevex.offlinepackage.OfflinePkgManager;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.obvalia.talk.module.classroom.classroom.R;

import com.rendavel.classroom.base.helper.NewClassRoomLargeHelper;
import com.rendavel.onlineclass.helper.ClassRoomDilaogHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.BaseSPConstants;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;

import java.io.File;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomRouter {
    /**
     * Empty means the URL comes from ClassroomType using the type and grade.
     */
    private String customUrl;
    /**
     * Defaults to 0 and is only used to choose the offline URL.
     */
    private int grade;
    /**
     * Filled by the with* methods; it is read by the base check and passed unchanged to
     * ClassroomEntrance.
     */
    private final ClassroomEntranceParam entranceParam;

    private ClassroomRouter() {
        this.customUrl = "";
        this.entranceParam = new ClassroomEntranceParam();
    }

    /**
     * For any other type, the same type value is carried through to the URL choice and the launch.
     */
    public void enter(final Activity activity, int type) {
        // type 4 needs a server-side check before entering
        if (type == 4) {
            checkAndStart(activity);
        } else {
            requestPermissionsAndStart(activity, type);
        }
    }

    private void checkAndStart(final Activity activity) {
        // Test instances skip the server check and go straight to the permission request.
        if (AppInstanceHelper.isTestInstance()) {
            requestPermissionsAndStart(activity, 4);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The lessonid value comes from getLessonId, which only withPlanId sets here, and
            // roomid comes from getRewardId, which only withUserId sets.
            jsonObject.put("lessonid", entranceParam.getLessonId());
            jsonObject.put("roomid", entranceParam.getRewardId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Binding the request to the activity's lifecycle ties the callback to the screen that
        // started the entry.
        new HttpTaskBuilder("/ugc/curriculum/multiroom/lesson/improvedclass/basecheck")
                .setLifecycleOwner(activity)
                .setParams(jsonObject)
                .setListener(task -> onBaseCheckResult(activity, task))
                .execute();
    }

    private void onBaseCheckResult(final Activity activity, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jsonObject = result.data;
            // If the response has no ent object, nothing follows: there is no entry and no dialog.
            jsonObject = jsonObject.optJSONObject("ent");
            if (jsonObject != null) {
                int status = jsonObject.optInt("status");
                if (status == 0) { //允许进入
                    requestPermissionsAndStart(activity, 4);
                } else {//提示不能进入
                    ClassRoomDilaogHelper.INSTANCE.showEnterDeniedDialog(activity, ClassroomRouter::onDialogConfirmed);
                }
            }
        } else {
            //网络异常放行
            requestPermissionsAndStart(activity, 4);
        }
    }

    /**
     * The dialog result is ignored, so a denied user is never routed on after the dialog.
     */
    private static void onDialogConfirmed(boolean confirm) {
    }

    private void requestPermissionsAndStart(final Activity activity, int type) {
        // Both microphone and camera must be granted; a partial grant takes the not-granted path.
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        PermissionUtil.INSTANCE.requestPermission(activity,
                permissions, (Boolean granted) -> onPermissionResult(activity, type, granted), this::onPermissionDenied);
    }

    /**
     * Returning null meets the Kotlin Unit return type of the callback from Java.
     */
    private Unit onPermissionDenied() {
        TKLog.reportMessageSimple("ClassroomRouter", "permission request failed , roomid: " + entranceParam.getRewardId());
        return null;
    }

    private Unit onPermissionResult(final Activity activity, int type, Boolean granted) {
        if (granted) {
            startProject(activity, type);
        } else {
            TKLog.reportMessageSimple("ClassroomRouter", "permission request failed, roomid: " + entranceParam.getRewardId());
        }
        return null;
    }

    /**
     * Each call starts a new fetch with a new listener, so calling enter twice runs two fetches.
     */
    private void startProject(Activity activity, int type) {

        // The device-type analytics event is sent only while the preference reports it should not
        // yet report the classroom detail.
        if (!BaseSPConstants.INSTANCE.shouldReportClassRoomDetail()) {
            UMAnalyticsHelper.onEvent(activity, "android-detail", (BaseApp.isJuniorApp() ? "少儿" : "老师") + "教室内使用机型是否是Pad" + AndroidPlatformUtil.isPad(activity));
        }
        // A null or empty customUrl falls back to the mapped URL; e.g. type 2 with grade 5 picks
        // the real-intensive-reading package.
        String ctype = TextUtils.isEmpty(customUrl) ? ClassroomType.getOfflineUrl(type, grade) : customUrl;
        TKLog.reportMessageSimple("ClassroomRouter", "call getProject() method, url: " + ctype);
        // Captured once, so the elapsed time reported by onAvailable or onError covers the whole
        // fetch, including any download.
        final long start = System.currentTimeMillis();
        // The large-classroom version is sent only when the feature is enabled; a null version
        // becomes an empty string so the fetch always gets a non-null value.
        final String finalClassType = NewClassRoomLargeHelper.isLargeClassRoomEnabled(activity) ? NewClassRoomLargeHelper.getLargeClassRoomVersion(activity) : "";
        OfflinePkgManager.fetchProject(ctype, finalClassType == null ? "" : finalClassType, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String project, int errorCode, int updatingPercent) {
                // Called repeatedly during a download; each call updates the same progress
                // message.
                XCProgressHUD.showWithMessage(activity, "加载中" + updatingPercent + "%");
                TKLog.reportMessageSimple("ClassroomRouter", "call onUpdating() method, project: " + project + ", process: " + updatingPercent);
            }

            @Override
            public void onAvailable(String project, String localPath) {
                TKLog.reportMessageSimple("ClassroomRouter", "call onAvailable() method, project: " + project + ", localPath: " + localPath);
                XCProgressHUD.dismiss(activity);
                Param properties = new Param();
                // onAvailable and onError both report event 9154, told apart by status 200 or 0.
                properties.put("elapsed", System.currentTimeMillis() - start);
                properties.put("ctype", type);
                properties.put("status", 200);
                TKLog.reportParamAlt(9154, properties);
                // The package can be reported available yet be missing on disk, so the path is
                // checked before launch.
                if (new File(localPath).exists()) {
                    ClassroomEntrance.Companion.launch(entranceParam, activity, localPath, project, type);
                } else {
                    TKLog.reportMonitorPair("ClassroomRouter", "project path not exist : " + localPath);
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.classroom_enter_failed);
                }
            }


            @Override
            public void onUpdateFinish(String project, int errorCode) {
                TKLog.reportMessageSimple("ClassroomRouter", "call onUpdateFinish() method, project: " + project);
                XCProgressHUD.dismiss(activity);
                // Fetches the same project again with this same listener, so the finished package
                // arrives through these same callbacks rather than being launched here.
                OfflinePkgManager.fetchProject(ctype, finalClassType == null ? "" : finalClassType, this);
            }

            @Override
            public void onDowngrade(String project, String downgradeUrl) {
                XCProgressHUD.dismiss(activity);
                TKLog.reportMessageSimple("ClassroomRouter", "call onDowngrade() method, project: " + project + ", downgradeUrl: " + downgradeUrl);
                // An empty downgrade URL cannot be opened, so entry fails.
                if (TextUtils.isEmpty(downgradeUrl)) {
                    TKLog.reportMonitorPair("ClassroomRouter", "downgradeUrl invalid : " + downgradeUrl);
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.classroom_enter_failed);
                } else if (downgradeUrl.startsWith("http") || new File(downgradeUrl).exists()) {
                    ClassroomEntrance.Companion.launch(entranceParam, activity, downgradeUrl, project, type);
                } else {
                    TKLog.reportMonitorPair("ClassroomRouter", "downgradeUrl not valid : " + downgradeUrl);
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.classroom_enter_failed);
                }
            }


            @Override
            public void onError(String project, int errorCode) {
                XCProgressHUD.dismiss(activity);
                // Logged under the offline_package tag, unlike the other callbacks; the free
                // storage figure is attached to help explain package failures.
                TKLog.reportMessageSimple("offline_package", "call onProjectNotExist() method, project: " + project);
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.classroom_enter_failed);
                TKLog.reportMonitorPair("ClassroomRouter", "project not exist : " + project + " RomAvailableSize " + OfflinePkgManager.getAvailableStorage());
                Param properties = new Param();
                properties.put("elapsed", System.currentTimeMillis() - start);
                properties.put("ctype", type);
                properties.put("status", 0);
                properties.put("errorCode", errorCode);
                properties.put("error", "project: " + project + " not exist");
                TKLog.reportParamAlt(9154, properties);
            }
        });
    }

    public static ClassroomRouter create() {
        return new ClassroomRouter();
    }

    /**
     * Each with* method writes one entrance field and returns this for chaining; the setter called
     * does not always share the method's name, e.g. withCourseType calls setPrepareStatus, so read
     * the setter when tracing a value.
     */
    public ClassroomRouter withCourseType(int courseType) {
        entranceParam.setPrepareStatus(courseType);
        return this;
    }

    public ClassroomRouter withLessonId(long lessonId) {
        entranceParam.setPreviewId(lessonId);
        return this;
    }

    public ClassroomRouter withUserId(long userId) {
        entranceParam.setRewardId(userId);
        return this;
    }

    public ClassroomRouter withTeacherId(long teacherId) {
        entranceParam.setRoomId(teacherId);
        return this;
    }

    public ClassroomRouter withStudentId(long studentId) {
        entranceParam.setSecId(studentId);
        return this;
    }

    /**
     * The grade stays in the router and is never copied into the entrance parameters.
     */
    public ClassroomRouter withGrade(int grade) {
        this.grade = grade;
        return this;
    }

    public ClassroomRouter withEntranceType(int entranceType) {
        entranceParam.setSrc(entranceType);
        return this;
    }

    public ClassroomRouter withRoomId(long roomId) {
        entranceParam.setStartTime(roomId);
        return this;
    }

    public ClassroomRouter withClassId(long classId) {
        entranceParam.setTaskId(classId);
        return this;
    }

    /**
     * A non-empty value overrides the type-based URL for every type.
     */
    public ClassroomRouter withCustomUrl(String customUrl) {
        this.customUrl = customUrl;
        return this;
    }

    public ClassroomRouter withFullScreen(boolean isFullScreen) {
        entranceParam.setParent(isFullScreen);
        return this;
    }

    public ClassroomRouter withMuted(boolean isMuted) {
        entranceParam.setPlayback(isMuted);
        return this;
    }

    public ClassroomRouter withOrgId(long orgId) {
        entranceParam.setCid(orgId);
        return this;
    }

    public ClassroomRouter withSceneType(int sceneType) {
        entranceParam.setClassroomVersion(sceneType);
        return this;
    }

    public ClassroomRouter withTitle(String title) {
        entranceParam.setExtra(title);
        return this;
    }

    public ClassroomRouter withCourseId(long courseId) {
        entranceParam.setHomeworkId(courseId);
        return this;
    }

    public ClassroomRouter withLevel(int level) {
        entranceParam.setIntensiveType(level);
        return this;
    }

    public ClassroomRouter withUnitId(long unitId) {
        entranceParam.setKid(unitId);
        return this;
    }

    public ClassroomRouter withPlanId(long planId) {
        entranceParam.setLessonId(planId);
        return this;
    }

    public ClassroomRouter withTaskId(long taskId) {
        entranceParam.setOrderId(taskId);
        return this;
    }

    public ClassroomRouter withMode(int mode) {
        entranceParam.setOrientation(mode);
        return this;
    }

    public ClassroomRouter withRecording(boolean isRecording) {
        entranceParam.setPopupHighlight(isRecording);
        return this;
    }
}
