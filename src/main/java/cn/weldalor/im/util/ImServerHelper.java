/*
 * Lazily created singleton that builds HTTP tasks and starts them before handing them back. It
 * makes post tasks, with or without an owner set, and upload tasks that carry files and
 * parameters. Each task is constructed with a null engine, and results reach the caller only
 * through the listener passed in.
 */
package cn.weldalor.im.util;

import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.PostTask;
import com.obvalia.network.UploadTask;

import java.util.Collection;

import org.json.JSONObject;

public class ImServerHelper {

    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile ImServerHelper instance;

    private ImServerHelper() {

    }

    public static ImServerHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImServerHelper.class) {
                if (instance == null) {
                    instance = new ImServerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the request before returning it, on the default engine. owner is passed through to
     * setOwner.
     */
    public PostTask newPostTaskForOwner(Object owner, String url, JSONObject paramObj, HttpTask.Listener listener) {
        HttpEngine engine = null;
        PostTask postTask = new PostTask(url, engine, paramObj, listener);
        postTask.setOwner(owner);
        postTask.execute();
        return postTask;
    }

    public PostTask newPostTask(String url, JSONObject paramObj, HttpTask.Listener listener) {
        return newPostTaskForOwner(null, url, paramObj, listener);
    }

    /**
     * Also started before it is returned, on the default engine.
     */
    public HttpTask newUploadTask(String url, Collection<HttpEngine.UploadFile> files, JSONObject paramObj, HttpTask.Listener listener) {
        HttpEngine engine = null;
        HttpTask httpTask = new UploadTask(url, engine, files, paramObj, listener);
        httpTask.execute();
        return httpTask;
    }
}
