/*
 * Serves the "downloadBigFile" bridge call: it downloads a url through ResourceManager and reports
 * the local file to the script. That script callback also gets progress updates through this
 * class's onProgress. Each success or failure, including an empty url, is logged with the room
 * parameters under an event id from mapDownloadType. Every accepted request's callback stays in a
 * copy-on-write list, and each progress event goes to all of them. After release() the list is
 * null, and new requests return false without answering the script.
 */
package com.rendavel.classroom.base.bridge;

import android.text.TextUtils;

import cn.cydevex.web.IWebBridge;
import cn.cydevex.webview.ResourceManager;

import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadResourceRegister implements ResourceManager.OnDownloadProgressCallback {

    /**
     * Copy-on-write, so onProgress can loop over the list while another request adds to it;
     * callbacks leave it only through release(), which also sets it to null.
     */
    private CopyOnWriteArrayList<IWebBridge.Callback> callbacks = new CopyOnWriteArrayList<>();

    private boolean downloadBigFile(Param args, IWebBridge.Callback callback) {
        if (args == null || callback == null) {
            if (callback != null) {
                callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            }
            // With a null callback there is no one to answer, so the request is dropped.
            return true;
        }
        if (callbacks == null) {
            return false;
        }

        callbacks.add(callback);

        String url = args.getString("url");
        // Example: type 1 maps to 9003, while type 5 is not in the table and stays 5.
        int type = mapDownloadType(args.getInt("type"));

        if (url == null || url.length() == 0) {
            callback.onFailure(new IWebBridge.Error("classroom", "empty url", -1));

            Param param = new Param();
            param.put("status", -1);
            param.put("error","url is empty");
            param.put("url",url);
            Param p = NewClassRoomHelper.fillRoomParams(param);
            TKLog.reportParamAlt(type, p);
            return true;
        }

        // Start time for the elapsed field in the success and failure logs.
        long tic = System.currentTimeMillis();
        ResourceManager.getInstance().download(url, new ResourceManager.OnDownloadResourceCallback() {
            @Override
            public void onSuccess(boolean fromCache, String url, String localUrl) {
                // A reported success with no local path, a missing file or an empty file goes to
                // onFail with state 200, so the script gets an error whose code is 200.
                if (TextUtils.isEmpty(localUrl)) {
                    onFail(url, 200, "local url is empty");
                    return;
                }
                String filePath = localUrl.startsWith("file://") ? localUrl.substring(7) : localUrl;
                File file = new File(filePath);
                boolean exist = file.exists();
                if (!exist || file.length() <= 0) {
                    String error = "file exist : " + exist + ", file size: " + file.length();
                    onFail(url, 200, error);
                    return;
                }
                Param param = new Param();
                param.put("url", url);
                param.put("localUrl", localUrl);
                param.put("fromCache", fromCache);
                // responseSize is the length of the file on disk.
                param.put("responseSize", file.length());
                callback.onSuccess(param);

                Param log = new Param();
                log.put("elapsed", System.currentTimeMillis() - tic);
                log.put("status", 200);
                log.put("url", url);
                log.put("fromCache",fromCache);
                log.put("responseSize",file.length());
                Param p = NewClassRoomHelper.fillRoomParams(log);
                TKLog.reportParamAlt(type, p);
            }

            @Override
            public void onFail(String url, int state, String errorMessage) {
                IWebBridge.Error error = new IWebBridge.Error("classroom", errorMessage, state);
                callback.onFailure(error);

                Param param = new Param();
                param.put("elapsed", System.currentTimeMillis() - tic);
                param.put("status", state);
                param.put("error",errorMessage);
                param.put("url",url);
                Param p = NewClassRoomHelper.fillRoomParams(param);
                TKLog.reportParamAlt(type, p);
            }
        }, this);
        return true;
    }

    @Override
    public void onProgress(String url, final int total, final int downloaded) {
        // A progress event carries only a url, so every stored callback gets every event; the url
        // field tells downloads apart.
        if (callbacks != null) {
            for (IWebBridge.Callback callback : callbacks) {
                if (callback != null) {
                    Param param = new Param();
                    param.put("url", url);
                    param.put("total", total);
                    param.put("downloaded", downloaded);
                    callback.onSuccess(param);
                }
            }
        }
    }

    /**
     * A null list makes later downloadBigFile calls return false and makes onProgress do nothing.
     */
    public void release() {
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
    }

    /*
     Maps the bridge's download type to the log event id; other types pass through unchanged.
     */
    private int mapDownloadType(int type) {
        int mappedType = type;
        if (type == 0) {
            mappedType = 9002;
        } else if (1 == type) {
            mappedType = 9003;
        } else if (2 == type) {
            mappedType = 9004;
        } else if (10 == type) {
            mappedType = 9008;
        }
        return mappedType;
    }

    public void registerBridge(IWebBridge bridge) {
        if (bridge == null) {
            return;
        }
        bridge.registerHandler("classroom", "downloadBigFile",
                (args, callback) -> downloadBigFile(args, callback));
    }
}
