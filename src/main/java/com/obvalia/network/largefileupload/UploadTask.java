/*
 * Wraps the multipart network UploadTask for a single file, sent as part "data" with an
 * octet-stream type, and adds a size limit and progress reporting. The anonymous subclass checks
 * maxSize before any request and replaces the file part's body with CountingBody. When the inner
 * task finishes, deliver turns its result into one onSuccess or onFailure call. start queues the
 * task on the pool. cancel passes straight through, and because HttpTask skips the listener of a
 * cancelled task, no outcome is delivered after it.
 */
package com.obvalia.network.largefileupload;

import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import org.json.JSONObject;

/**
 * One run of Uploader.upload.
 */
public class UploadTask {

    private final HttpTask task;

    UploadTask(String url, long maxSize, File file, JSONObject params, Uploader.Listener listener) {
        HttpEngine.UploadFile part = new HttpEngine.UploadFile(file, "data", "application/octet-stream");
        task = new com.obvalia.network.UploadTask(url, null, Collections.singletonList(part), params,
                finished -> deliver(finished.result, listener)) {
            @Override
            protected void onExecute() {
                // A maxSize of 0 or less disables the limit. With maxSize 1000, a 1500-byte file
                // fails with FileTooLargeException without opening a connection. A null or missing
                // file falls through to the base class check.
                if (maxSize > 0 && file != null && file.length() > maxSize) {
                    result = new HttpEngine.Result();
                    result.exception = new Uploader.FileTooLargeException(maxSize);
                } else {
                    super.onExecute();
                }
            }

            @Override
            protected RequestBody partBody(HttpEngine.UploadFile upload, MediaType type) {
                return new CountingBody(upload.file, type, listener);
            }
        };
    }

    void start() {
        task.execute();
    }

    public void cancel() {
        task.cancel();
    }

    private static void deliver(HttpEngine.Result result, Uploader.Listener listener) {
        if (listener == null) {
            return;
        }
        if (result.success) {
            listener.onSuccess(new UploadResult(result.data));
        } else {
            // A failure without an exception gets its error message wrapped in an IOException, so
            // onFailure always receives an exception.
            listener.onFailure(result.exception != null ? result.exception : new IOException(result.errorMessage()));
        }
    }

    /**
     * The file's bytes, reporting progress on the main thread as they are written.
     */
    private static final class CountingBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final Uploader.Listener listener;

        CountingBody(File file, MediaType type, Uploader.Listener listener) {
            this.file = file;
            this.type = type;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long written = 0;
            OutputStream out = sink.outputStream();
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                // Reads in 64 KiB chunks and posts one progress call per chunk. A 204800-byte file
                // reports 65536, 131072, 196608 and 204800, each out of 204800.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    if (listener != null) {
                        // Copied into a local because written keeps changing, and each posted
                        // lambda must report the count at the moment it was posted.
                        long done = written;
                        MAIN.post(() -> listener.onProgress(done, total));
                    }
                }
            }
            // Pushes the bytes buffered in the output-stream view into the sink before OkHttp
            // finishes the body.
            out.flush();
        }
    }

    /**
     * One main-looper Handler shared by every CountingBody, created when the class initializes.
     */
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
}
