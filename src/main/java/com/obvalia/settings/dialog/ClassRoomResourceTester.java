/*
 * Builds a developer dialog for switching classroom test options and for showing which offline
 * classroom package versions are loaded. It also provides static helpers that download a test
 * package, overlay a rotation panel, and remind that test resources are on. Each option button
 * writes an int or boolean to SPUtil under a fixed key, then recolors its button group by reading
 * that same key back, so the red button follows what is saved. showTestDialog asks the router for
 * eight package URLs and registers one OfflinePkgManager listener per URL. Each listener writes a
 * path field, and updateInfoText parses those paths into version labels. The path and label fields
 * are shared by all listeners of one instance, so the info text fills in as packages arrive, in
 * any order.
 */
package com.obvalia.settings.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.gray.FunctionGray;
import cn.cydevex.offlinepackage.OfflinePkgManager;
import cn.cydevex.ui.ViewUtil;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.settings.R;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.utils.IOUtil;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.toast.ToastCompat;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ClassRoomResourceTester {

    /**
     * Version labels cut out of the package paths by updateInfoText. Each stays null until its
     * package path has been parsed, and Java string concatenation then prints it as null in the
     * info text.
     */
    private String aiListeningLesson;
    private String pictureBookClassroom;
    private String onlineClassroom;
    private String abilityLesson;
    private String realPictureBookLesson;
    private String preview;
    private String homework;
    private String mathLesson;

    /**
     * Local paths of the loaded packages, each written by the matching listener's onAvailable. An
     * empty value means not yet reported, and updateInfoText skips parsing it.
     */
    private String onlineClassPath = "";
    private String aiListeningPath = "";
    private String interactivePath = "";
    private String realPictureBookPath = "";
    private String recordingPath = "";
    private String preparePath = "";
    private String reviewPath = "";
    private String mathStudentPath = "";

    @Retention(RetentionPolicy.SOURCE)
    private @interface EngineType {
    }

    // Unpacks the downloaded test package into a fresh "test" directory next to the current packages
    private static void unzipResource(
            File baseDir,
            File file,
            Context context,
            HttpTask httpTask
    ) {
        // Only a successful download is unpacked; when the task failed, nothing is unpacked and no
        // toast appears.
        if (httpTask.result.success) {
            try {
                // Any earlier test directory is deleted first so files from a previous package
                // cannot linger beside the new ones.
                File testDir = new File(baseDir, "test");
                if (testDir.exists()) {
                    IOUtil.deleteDir(testDir.getAbsolutePath());
                }
                // mkdirs recreates the directory, now empty, before the archive is extracted into
                // it.
                testDir.mkdirs();
                IOUtil.unzip(file.getAbsolutePath(), testDir.getAbsolutePath());
                // The toast comes after unzip returns, so seeing it means both the download and
                // the extraction completed.
                ToastCompat.makeText(context, "资源下载完毕并解压完毕", Toast.LENGTH_SHORT).show();
            } catch (Throwable throwable) {
            }
        }
    }

    @SensorsDataInstrumented
    private static void downloadTestResource(Context context, View view) {
        // Resolves <filesDir>/classroom/packages/current, but only its parent is used, so the zip
        // and the test directory both land in <filesDir>/classroom/packages.
        File libDir = new File(new File(context.getFilesDir().getAbsolutePath() + File.separator
                + "classroom" + File.separator
                + "packages" + File.separator
                + "current").getAbsolutePath());
        File baseDir = libDir.getParentFile();
        File file = new File(baseDir, "test.zip");
        // A zip left from an earlier run is removed before the download writes to the same path. A
        // failed delete is only logged, and the download still starts.
        if (file.exists()) {
            boolean res = file.delete();
            if (!res) {
                Log.e("resourceTest", "delete file failure : " + file.getAbsolutePath());
            }
        }
        // The callback passes the finished task to unzipResource with this same baseDir and file,
        // so extraction reads exactly the path the download wrote to.
        DownloadTask downloadTask = new DownloadTask("https://cdn.example/mobile_package/client.zip", HttpEngine.getInstance(), file.getAbsolutePath(), httpTask -> unzipResource(baseDir, file, context, httpTask));
        downloadTask.execute();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stores 2 before recoloring because updateOfflineVersionButtons reads the value back from
     * SPUtil; in the reverse order the previous choice would be highlighted.
     */
    @SensorsDataInstrumented
    private void selectOfflineVersion2(View view, View v) {
        SPUtil.putInt("use_offline_system_version", 2);
        updateOfflineVersionButtons(view, "use_offline_system_version");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same store-then-recolor order as the other select methods; value 0 highlights view o.
     */
    @SensorsDataInstrumented
    private void selectOfflineVersion0(View view, View v) {
        SPUtil.putInt("use_offline_system_version", 0);
        updateOfflineVersionButtons(view, "use_offline_system_version");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Camera choices map 0 to view c, 1 to view e and 2 to view d, matching the wiring in
     * showTestDialog.
     */
    @SensorsDataInstrumented
    private void selectCameraSystem0(View view, View v) {
        SPUtil.putInt("use_new_camera_system", 0);
        updateCameraButtons(view, "use_new_camera_system");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectCameraSystem1(View view, View v) {
        SPUtil.putInt("use_new_camera_system", 1);
        updateCameraButtons(view, "use_new_camera_system");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectCameraSystem2(View view, View v) {
        SPUtil.putInt("use_new_camera_system", 2);
        updateCameraButtons(view, "use_new_camera_system");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Video choices are 0 and 1; updateVideoButtons treats every non-zero value like 1.
     */
    @SensorsDataInstrumented
    private void selectVideoSystem0(View view, View v) {
        SPUtil.putInt("use_new_video_system", 0);
        updateVideoButtons(view, "use_new_video_system");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectVideoSystem1(View view, View v) {
        SPUtil.putInt("use_new_video_system", 1);
        updateVideoButtons(view, "use_new_video_system");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The context is cast to Activity, so the dialog has to be built from an Activity context or
     * this click throws ClassCastException. The route is opened with an empty Param.
     */
    @SensorsDataInstrumented
    private static void openClassroomTest(Context context, View v) {
        RouterConstants.INSTANCE.navigate((Activity) context, "/online_class/classroom/test", new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the boolean read by updateTestResourceButtons and by checkTestResult, so turning it
     * on also triggers the reminder toast on later resumes.
     */
    @SensorsDataInstrumented
    private void selectTestResourceOn(View view, View v) {
        SPUtil.putBoolean("use_test_resource", true);
        updateTestResourceButtons(view, "use_test_resource");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectTestResourceOff(View view, View v) {
        SPUtil.putBoolean("use_test_resource", false);
        updateTestResourceButtons(view, "use_test_resource");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The SDK group stores 2, 3, 4 or 0. No button stores 1, and updateSdkButtons has no branch
     * for 1.
     */
    @SensorsDataInstrumented
    private void selectTestSdk2(View view, View v) {
        SPUtil.putInt("use_test_sdk", 2);
        updateSdkButtons(view, "use_test_sdk");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectTestSdk3(View view, View v) {
        SPUtil.putInt("use_test_sdk", 3);
        updateSdkButtons(view, "use_test_sdk");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectTestSdk4(View view, View v) {
        SPUtil.putInt("use_test_sdk", 4);
        updateSdkButtons(view, "use_test_sdk");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectTestSdk0(View view, View v) {
        SPUtil.putInt("use_test_sdk", 0);
        updateSdkButtons(view, "use_test_sdk");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectOfflineVersion1(View view, View v) {
        SPUtil.putInt("use_offline_system_version", 1);
        updateOfflineVersionButtons(view, "use_offline_system_version");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a rotation picker over the activity's window, only when FunctionGray reports the
     * feature enabled for the current user id.
     */
    public static void showOrientationPanel(Activity activity) {
        // A null activity is ignored, so callers need no check of their own.
        if (null == activity) {
            return;
        }
        // The user id is passed as a string with a default of false, so when the flag is off the
        // panel is neither added nor shown.
        if (FunctionGray.isEnabled(String.valueOf(AccountHelper.INSTANCE.getAccount().getUserId()), false)) {
            // When the lookup finds an attached view, setup is skipped and the view is only made
            // visible again. Otherwise a new panel is inflated, configured and added to the decor
            // view.
            View panel = activity.findViewById(R.id.l1);
            if (null == panel) {
                panel = LayoutInflater.from(activity).inflate(R.layout.n, null);
                // The panel wraps its content and is pinned top-center; the 350 margin is in
                // pixels, as LayoutParams margins are.
                FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                previewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                previewParams.topMargin = 350;
                panel.setLayoutParams(previewParams);
                // The labels read as degrees, but both listeners report the position, not the
                // label: picking 180 passes 2, and picking 270 passes 3.
                String[] indexName = new String[]{"0", "90", "180", "270"};
                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<>(activity, R.layout.m, indexName);
                Spinner spinnerPreview = panel.findViewById(R.id.U);
                spinnerPreview.setAdapter(arrayAdapter);
                spinnerPreview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The preview spinner's position is handed to PositionSelection and also
                        // logged under the orientation module.
                        PositionSelection.INSTANCE.setPreviewRotatePosition(position);
                        TKLog.reportModule("orientation", "selected preview index: " + (position));
                        SensorsDataAutoTrackHelper.trackItemClick(adapterView, view, position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // A second adapter over the same label array feeds the publish spinner, so both
                // spinners offer the same four positions.
                ArrayAdapter<String> arrayAdapterPublish =
                        new ArrayAdapter<>(activity, R.layout.m, indexName);
                Spinner spinnerPublish = panel.findViewById(R.id.T);
                spinnerPublish.setAdapter(arrayAdapterPublish);
                spinnerPublish.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The publish spinner's choice goes to setPublicRotatePosition, separately
                        // from the preview choice.
                        PositionSelection.INSTANCE.setPublicRotatePosition(position);
                        TKLog.reportModule("orientation", "selected publish index: " + (position));
                        SensorsDataAutoTrackHelper.trackItemClick(adapterView, view, position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                panel.findViewById(R.id.S).setOnClickListener(new View.OnClickListener() {
                    @AutoClick
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        AutoClickHelper.onViewClicked(v);
                        // Hides v, the view that received the click.
                        ViewUtil.setVisible(false, v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ((ViewGroup) activity.getWindow().getDecorView()).addView(panel);
            }

            // Runs for both a reused panel and a newly added one, so a panel hidden earlier
            // becomes visible again.
            ViewUtil.setVisible(true, panel);
        }
    }

    /**
     * Each label is the text between a marker and a following fixed segment of its path. The added
     * offset equals the marker's length, so the cut starts just after the marker. Example: for a
     * path containing ops/ai/v12/rtc/, indexOf finds ops/ai/, adding 7 skips its seven characters,
     * and the cut ends before /rtc/, giving v12.
     */
    private void updateInfoText(View view) {
        TextView info = view.findViewById(R.id.j);
        if (!TextUtils.isEmpty(aiListeningPath)) {
            aiListeningLesson =
                    aiListeningPath.substring(aiListeningPath.indexOf("ops/ai/") + 7,
                            aiListeningPath.indexOf("/rtc/"));
        }
        // /interactive/ is 13 characters long and /class/ is 7, so each cut starts right after its
        // marker and ends before /rtc/.
        if (!TextUtils.isEmpty(interactivePath)) {
            pictureBookClassroom =
                    interactivePath.substring(interactivePath.indexOf("/interactive/") + 13,
                            interactivePath.indexOf("/rtc/"));
        }
        if (!TextUtils.isEmpty(onlineClassPath)) {
            onlineClassroom =
                    onlineClassPath.substring(onlineClassPath.indexOf("/class/") + 7,
                            onlineClassPath.indexOf("/rtc/"));
        }
        // /recording/ is 11 characters long; this path fills the abilityLesson label, not a label
        // named after recording.
        if (!TextUtils.isEmpty(recordingPath)) {
            abilityLesson =
                    recordingPath.substring(recordingPath.indexOf("/recording/") + 11,
                            recordingPath.indexOf("/rtc/"));
        }
        // This path ends at /realinteractive/ instead of /rtc/, and its marker is 24 characters
        // long.
        if (!TextUtils.isEmpty(realPictureBookPath)) {
            realPictureBookLesson =
                    realPictureBookPath.substring(realPictureBookPath.indexOf("/real-intensive-reading/") + 24,
                            realPictureBookPath.indexOf("/realinteractive/"));
        }
        // The preparation, review and math paths end at /index; their markers are 19, 18 and 18
        // characters long.
        if (!TextUtils.isEmpty(preparePath)) {
            preview =
                    preparePath.substring(preparePath.indexOf("/classroom_prepare/") + 19,
                            preparePath.indexOf("/index"));
        }
        if (!TextUtils.isEmpty(reviewPath)) {
            homework =
                    reviewPath.substring(reviewPath.indexOf("/classroom_review/") + 18,
                            reviewPath.indexOf("/index"));
        }
        if (!TextUtils.isEmpty(mathStudentPath)) {
            mathLesson =
                    mathStudentPath.substring(mathStudentPath.indexOf("/cls-math-student/") + 18,
                            mathStudentPath.indexOf("/index"));
        }
        // Labels persist in fields between calls, so each arriving package redraws the whole text
        // and keeps the labels parsed earlier.
        info.setText("在线教室:" + onlineClassroom + "\n" +
                "AI试听课:" + aiListeningLesson + "\n" +
                "绘本课堂:" + pictureBookClassroom + "\n" +
                "真人绘本课:" + realPictureBookLesson + "\n" +
                "能力提升课:" + abilityLesson + "\n" +
                "预习:" + preview + "\n" +
                "作业:" + homework + "\n" +
                "数学课:" + mathLesson
        );
    }

    /**
     * Reads the flag with default false. True turns g red and k black, false does the reverse, so
     * exactly one of the pair is red.
     */
    private void updateTestResourceButtons(View view, String key) {
        boolean on = SPUtil.getBoolean(key, false);
        if (on) {
            ((Button) view.findViewById(R.id.g)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.k)).setTextColor(0xFF000000);
        } else {
            ((Button) view.findViewById(R.id.g)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.k)).setTextColor(0xFFFF0000);
        }
    }

    /**
     * Reads with default 0, which highlights h; 2 highlights f, 3 highlights s and 4 highlights m.
     * Any other stored value, such as 1, matches no branch and leaves the colors as they were.
     */
    private void updateSdkButtons(View view, String key) {
        int testValue = SPUtil.getInt(key, 0);
        if (0 == testValue) {
            ((Button) view.findViewById(R.id.h)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.m)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.s)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.f)).setTextColor(0xFF000000);
        } else if (2 == testValue) {
            ((Button) view.findViewById(R.id.f)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.s)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.m)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.h)).setTextColor(0xFF000000);
        } else if (3 == testValue) {
            ((Button) view.findViewById(R.id.s)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.h)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.m)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.f)).setTextColor(0xFF000000);
        } else if (4 == testValue) {
            ((Button) view.findViewById(R.id.m)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.h)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.s)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.f)).setTextColor(0xFF000000);
        }
    }

    /**
     * 1 highlights n, 2 highlights p and 0 (also the default) highlights o. Other values leave the
     * three colors untouched.
     */
    private void updateOfflineVersionButtons(View view, String key) {
        int testVersion = SPUtil.getInt(key, 0);
        if (1 == testVersion) {
            ((Button) view.findViewById(R.id.n)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.p)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.o)).setTextColor(0xFF000000);
        } else if (2 == testVersion) {
            ((Button) view.findViewById(R.id.p)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.n)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.o)).setTextColor(0xFF000000);
        } else if (0 == testVersion) {
            ((Button) view.findViewById(R.id.o)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.n)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.p)).setTextColor(0xFF000000);
        }
    }

    /**
     * 0 (also the default) highlights c, 1 highlights e and 2 highlights d. Other values change
     * nothing.
     */
    private void updateCameraButtons(View view, String key) {
        int style = SPUtil.getInt(key, 0);
        if (0 == style) {
            ((Button) view.findViewById(R.id.c)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.d)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.e)).setTextColor(0xFF000000);
        } else if (1 == style) {
            ((Button) view.findViewById(R.id.e)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.c)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.d)).setTextColor(0xFF000000);
        } else if (2 == style) {
            ((Button) view.findViewById(R.id.d)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.c)).setTextColor(0xFF000000);
            ((Button) view.findViewById(R.id.e)).setTextColor(0xFF000000);
        }
    }

    /**
     * Unlike the other groups, this one has an else branch, so any non-zero value highlights q and
     * one of the two buttons is always red.
     */
    private void updateVideoButtons(View view, String key) {
        int video = SPUtil.getInt(key, 0);
        if (0 == video) {
            ((Button) view.findViewById(R.id.r)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.q)).setTextColor(0xFF000000);
        } else {
            ((Button) view.findViewById(R.id.q)).setTextColor(0xFFFF0000);
            ((Button) view.findViewById(R.id.r)).setTextColor(0xFF000000);
        }
    }


    /**
     * Called each time the settings page resumes: while the classroom test resources are switched
     * on, it says so, so a tester does not stay on them unknowingly.
     */
    public static void checkTestResult(Activity activity) {
        // The flag is read with default false, so no toast appears unless true was stored.
        if (activity != null && SPUtil.getBoolean("use_test_resource", false)) {
            ToastCompat.makeText(activity, "测试资源已开启", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call inflates a fresh view. Every listener and click handler below closes over this one
     * view, so recoloring and info text reach the dialog being built.
     */
    public void showTestDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.o, null);
        // The download works independently of the dialog's other state; its result shows as a
        // toast, not in the info text.
        view.findViewById(R.id.i).setOnClickListener(v -> {
            downloadTestResource(context, v);
        });

        // navigate gets a null activity here, and only the returned result's data is read.
        RouteResult result = RouterConstants.INSTANCE.navigate(null, "/classroom/service/classroom/test", new Param());
        // Each URL falls back to an empty string when the route fails.
        String onUrl = result.getSuccess() ? result.getData().optString("onUrl") : "";
        String aiUrl = result.getSuccess() ? result.getData().optString("aiUrl") : "";
        String piUrl = result.getSuccess() ? result.getData().optString("piUrl") : "";
        String reUrl = result.getSuccess() ? result.getData().optString("reUrl") : "";
        String piUrlNew = result.getSuccess() ? result.getData().optString("piUrlNew") : "";
        String preViewUrl = result.getSuccess() ? result.getData().optString("preViewUrl") : "";
        String homeworkUrl = result.getSuccess() ? result.getData().optString("homeworkUrl") : "";
        String largeGroupUrl = result.getSuccess() ? result.getData().optString("largeGroupUrl") : "";

        // Each listener requests its package again when asked to retry and refreshes the info text once loaded
        OfflinePkgManager.getProject(onUrl, new OfflinePkgManager.OPListener() {
            // Progress, downgrade and error callbacks are ignored, so a package that never becomes
            // available just leaves its label unset.
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            // The path is stored before redrawing because updateInfoText reads it from the field.
            @Override
            public void onAvailable(String url, String path) {
                onlineClassPath = path;
                updateInfoText(view);
            }

            // The same listener is passed back, so a later onAvailable still writes
            // onlineClassPath.
            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(onUrl, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });

        // The AI URL feeds aiListeningPath, which updateInfoText turns into the aiListeningLesson
        // label.
        OfflinePkgManager.getProject(aiUrl, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            @Override
            public void onAvailable(String url, String path) {
                aiListeningPath = path;
                updateInfoText(view);
            }

            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(aiUrl, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });

        // piUrl feeds interactivePath, parsed into pictureBookClassroom.
        OfflinePkgManager.getProject(piUrl, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            @Override
            public void onAvailable(String url, String path) {
                interactivePath = path;
                updateInfoText(view);
            }

            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(piUrl, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });
        // reUrl feeds recordingPath, parsed into abilityLesson.
        OfflinePkgManager.getProject(reUrl, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            @Override
            public void onAvailable(String url, String path) {
                recordingPath = path;
                updateInfoText(view);
            }

            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(reUrl, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });
        // piUrlNew feeds realPictureBookPath, whose label ends at /realinteractive/ instead of
        // /rtc/.
        OfflinePkgManager.getProject(piUrlNew, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            @Override
            public void onAvailable(String url, String path) {
                realPictureBookPath = path;
                updateInfoText(view);
            }

            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(piUrlNew, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });
        // preViewUrl feeds preparePath, parsed into the preview label.
        OfflinePkgManager.getProject(preViewUrl, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            @Override
            public void onAvailable(String url, String path) {
                preparePath = path;
                updateInfoText(view);
            }

            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(preViewUrl, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });
        // homeworkUrl feeds reviewPath, parsed into the homework label.
        OfflinePkgManager.getProject(homeworkUrl, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            @Override
            public void onAvailable(String url, String path) {
                reviewPath = path;
                updateInfoText(view);
            }

            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(homeworkUrl, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });
        // largeGroupUrl feeds mathStudentPath, parsed into the mathLesson label.
        OfflinePkgManager.getProject(largeGroupUrl, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String url, int progress, int total) {

            }

            @Override
            public void onAvailable(String url, String path) {
                mathStudentPath = path;
                updateInfoText(view);
            }

            @Override
            public void onUpdateFinish(String url, int mode) {
                OfflinePkgManager.getProject(largeGroupUrl, this);
            }

            @Override
            public void onDowngrade(String url, String msg) {

            }

            @Override
            public void onError(String url, int status) {

            }
        });

        // Each handler passes the dialog's view to its select method, so the recolor targets the
        // button group inside this dialog.
        view.findViewById(R.id.l).setOnClickListener(v -> openClassroomTest(context, v));
        view.findViewById(R.id.g).setOnClickListener(v -> selectTestResourceOn(view, v));
        view.findViewById(R.id.k).setOnClickListener(v -> selectTestResourceOff(view, v));
        view.findViewById(R.id.f).setOnClickListener(v -> selectTestSdk2(view, v));
        view.findViewById(R.id.s).setOnClickListener(v -> selectTestSdk3(view, v));
        view.findViewById(R.id.m).setOnClickListener(v -> selectTestSdk4(view, v));
        view.findViewById(R.id.h).setOnClickListener(v -> selectTestSdk0(view, v));
        view.findViewById(R.id.n).setOnClickListener(v -> selectOfflineVersion1(view, v));
        view.findViewById(R.id.p).setOnClickListener(v -> selectOfflineVersion2(view, v));
        view.findViewById(R.id.o).setOnClickListener(v -> selectOfflineVersion0(view, v));

        // Camera buttons: c stores 0, e stores 1 and d stores 2.
        view.findViewById(R.id.c).setOnClickListener(v -> selectCameraSystem0(view, v));
        view.findViewById(R.id.e).setOnClickListener(v -> selectCameraSystem1(view, v));
        view.findViewById(R.id.d).setOnClickListener(v -> selectCameraSystem2(view, v));

        // Video buttons: r stores 0 and q stores 1.
        view.findViewById(R.id.r).setOnClickListener(v -> selectVideoSystem0(view, v));
        view.findViewById(R.id.q).setOnClickListener(v -> selectVideoSystem1(view, v));

        // Colors every group from the stored values before any click, so the dialog opens showing
        // the saved choices.
        updateTestResourceButtons(view, "use_test_resource");
        updateSdkButtons(view, "use_test_sdk");
        updateOfflineVersionButtons(view, "use_offline_system_version");
        updateCameraButtons(view, "use_new_camera_system");
        updateVideoButtons(view, "use_new_video_system");

        // The dialog is shown right away; package listeners registered above may update its info
        // text afterwards.
        builder.setView(view);
        builder.show();
    }
}
