/*
 * Provides a test screen for opening classroom pages: buttons open fixed test pages, a scan button
 * fills the URL field from a scanner result, and a go button routes the entered URL. The URL's
 * classtype query parameter picks a classroom route; supported types first request microphone and
 * camera permission, then navigate with the URL passed as test_url, while other URLs open as web
 * pages. Permission results are forwarded from onRequestPermissionsResult to both permission
 * helpers so the pending request callback can run.
 */
package com.rendavel.onlineclass.classroom.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.obvalia.talk.module.classroom.classroom.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.onlineclass.zxing.CaptureActivity;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.permission.PermissionHelper;

@Route(path = "/online_class/classroom/test")
public class ClassRoomTestActivity extends FragmentActivity {

    private EditText urlInput;
    private boolean checked;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used when launching the scanner; only a successful scan
        // replaces the URL field with the returned key_data string.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String connectData = data.getStringExtra("key_data");
            urlInput.setText(connectData);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_class_activity_class_room_test);
        urlInput = findViewById(R.id.j);
        CheckBox checkBox = findViewById(R.id.k);
        Button capture = findViewById(R.id.g);
        Button studentClassListButton = findViewById(R.id.l);
        Button mathPreTestButton = findViewById(R.id.m);
        // Every listener is a method reference, and each handler ends by reporting the click to
        // the tracker.
        studentClassListButton.setOnClickListener(this::openStudentClassList);
        mathPreTestButton.setOnClickListener(this::openMathPreTest);
        Button clsMathStudent = findViewById(R.id.f);
        clsMathStudent.setOnClickListener(this::openClsMathStudent);
        capture.setOnClickListener(this::openCaptureScan);
        checkBox.setOnCheckedChangeListener(this::onCheckChanged);
        findViewById(R.id.i).setOnClickListener(this::openUrlFromInput);
    }

    @SensorsDataInstrumented
    private void openStudentClassList(View view) {
        // Opens a fixed test web page through the HTTP router.
        RouterConstants.INSTANCE.openHttpUrl(this, "http://test.example/aimath/stuclasslist", new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openMathPreTest(View view) {
        // Opens an offline page by its scheme URL with an orientation query.
        RouterConstants.INSTANCE.navigate(this, String.format("%s?%s", "exampleoffline://math-pre-test/index.html", "?orientation=1"), new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openClsMathStudent(View view) {
        RouterConstants.INSTANCE.navigate(this, String.format("%s?%s", "exampleoffline://cls-math-student/index.html", "?orientation=1"), new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openCaptureScan(View view) {
        // The scan result comes back in onActivityResult under request code 1001.
        startActivityForResult(new Intent(this, CaptureActivity.class), 1001);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        this.checked = isChecked;
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    private void openUrlFromInput(View inputView) {
        String urlInput = this.urlInput.getText().toString();
        // Empty input shows a short toast and opens nothing; the click is still tracked.
        if (TextUtils.isEmpty(urlInput)) {
            RendavelToastUtils.INSTANCE.showShortToast("请输入内容");
        } else {
            Uri uri = Uri.parse(urlInput);
            String classTypeStr = uri.getQueryParameter("classtype");
            // A missing classtype parameter counts as 0 and falls to the default branch, so for
            // example a plain http URL is opened as a web page.
            int classType = classTypeStr != null ? Integer.valueOf(classTypeStr) : 0;
            // Types 1 and 4 both open the one-to-one classroom, using the landscape route when the
            // app runs in landscape mode.
            switch (classType) {
                case 1:
                    requestPermissionsAndOpen(urlInput, BaseApp.isLandscapeApp() ? "/onlineclass/classroom/1v1_landscape" : "/onlineclass/classroom/1v1");
                    break;
                case 2:
                    requestPermissionsAndOpen(urlInput, "/onlineclass/classroom/pic");
                    break;
                case 3:
                    String prepare = uri.getQueryParameter("prepare");
                    // Type 3 picks the prepare route only when prepare equals 1; for example
                    // ?classtype=3&prepare=1 opens prepare, while ?classtype=3 alone opens record.
                    if (prepare != null && Integer.valueOf(prepare) == 1) {
                        requestPermissionsAndOpen(urlInput, "/onlineclass/classroom/prepare");
                    } else {
                        requestPermissionsAndOpen(urlInput, "/onlineclass/classroom/record");
                    }
                    break;
                case 4:
                    requestPermissionsAndOpen(urlInput, BaseApp.isLandscapeApp() ? "/onlineclass/classroom/1v1_landscape" : "/onlineclass/classroom/1v1");
                    break;
                default :
                    RouterConstants.INSTANCE.openHttpUrl(ClassRoomTestActivity.this, urlInput, new Param());
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(inputView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results go to both permission helpers; requestPermissionsAndOpen waits on the
        // PermissionUtil callback before it navigates.
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
        PermissionUtil.INSTANCE.onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Asks for microphone and camera access and, only if granted, navigates to the route path
     * given as classType with the full entered URL under test_url; a refusal is reported to
     * monitoring and nothing opens.
     */
    private void requestPermissionsAndOpen(String urlText, String classType) {
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        PermissionUtil.INSTANCE.requestPermission(this, permission, granted -> {
            if (granted) {
                ARouter.getInstance()
                        .build(classType)
                        .withString("test_url", urlText)
                        .navigation();
            } else {
                TKLog.reportMonitorPair("classroom", "permission rejected");
            }
            return null;
        }, null);
    }
}
