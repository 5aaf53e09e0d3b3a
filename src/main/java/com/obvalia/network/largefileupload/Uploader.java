package com.obvalia.network.largefileupload;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads one large file (video, audio) to url as part "data" of a multipart POST, with params as
 * form fields, reporting the bytes sent; a file over maxSize bytes fails with
 * FileTooLargeException. Callbacks run on the main thread.
 */
public class Uploader {

    public interface Listener {
        void onProgress(long uploaded, long total);

        void onSuccess(UploadResult result);

        void onFailure(Exception e);
    }

    public static class FileTooLargeException extends Exception {
        private final long maxSize;

        public FileTooLargeException(long maxSize) {
            super("file is larger than " + maxSize + " bytes");
            this.maxSize = maxSize;
        }

        public long getMaxSize() {
            return maxSize;
        }
    }

    private final String url;
    private final long maxSize;

    public Uploader(String url, long maxSize) {
        this.url = url;
        this.maxSize = maxSize;
    }

    public UploadTask upload(File file, JSONObject params, Listener listener) {
        UploadTask task = new UploadTask(url, maxSize, file, params, listener);
        task.start();
        return task;
    }
}
