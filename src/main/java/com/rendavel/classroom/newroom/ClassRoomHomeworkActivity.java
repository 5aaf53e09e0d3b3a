/*
 * Opens a homework web page in the classroom screen, building its URL from intent extras. initData
 * copies the ids, source, name, path and extra query text into fields, then buildTestUrl writes
 * the final URL into roomKey. It returns false when the ids or path are missing. The camera engine
 * is never used here, and activity results are forwarded to the web view.
 */
package com.rendavel.classroom.newroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.Locale;

/**
 * 课堂作业
 */
@Route(path = "/onlineclass/classroom/homework")
public class ClassRoomHomeworkActivity extends ClassRoomNewActivity {

    private int source;


    private boolean buildTestUrl() {

        // A "test_url" extra wins over all the other extras and is used unchanged.
        if (getIntent().hasExtra("test_url")) {
            roomKey = getIntent().getStringExtra("test_url");
            return true;
        }

        // Both ids must be positive; a missing extra gives the default 0 and fails here.
        if (previewId <= 0 || lessonId <= 0) {
            return false;
        }
        String localPath;
        if (TextUtils.isEmpty(sceneName)) {
            return false;
        } else {
            // Paths already starting with http or file are used as they are; any other value is
            // treated as a local file and turned into a file URI.
            if (sceneName.startsWith("http") || sceneName.startsWith("file")) {
                localPath = sceneName;
            } else {
                localPath = Uri.fromFile(new File(sceneName)).toString();
            }
        }

        String urlForamt;
        if (TextUtils.isEmpty(sceneId)) {
            urlForamt = "%s?homeworkid=%d&lessonid=%d&src=%d";
        } else {
            // The "extra" value is appended verbatim as further query text. It is passed as a
            // format argument, so any % characters in it are kept as is.
            urlForamt = "%s?homeworkid=%d&lessonid=%d&src=%d&%s";
        }

        // Locale.US keeps the numbers in ASCII digits whatever the device locale.
        roomKey = String.format(Locale.US, urlForamt,
                localPath,
                previewId,
                lessonId,
                source,
                sceneId);
        return true;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean initData() {
        // Missing extras default to 0, which buildTestUrl then rejects for both ids.
        previewId = getIntent().getLongExtra("homeworkId", 0L);
        lessonId = getIntent().getLongExtra("lessonId", 0L);
        source = getIntent().getIntExtra("src", 0);
        logTag = getIntent().getStringExtra("project_name");
        sceneName = getIntent().getStringExtra("project_path");
        sceneId = getIntent().getStringExtra("extra");
        return buildTestUrl();
    }

    @Override
    protected boolean shouldUseCameraEngine(int action) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getSceneId() {
        return 3;
    }
}
