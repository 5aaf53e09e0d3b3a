/*
 * Streams an HTTP body into a temporary file next to the target and renames it over the target
 * only after the optional md5 check passes, so a failed transfer does not leave a partial body at
 * path. When resuming, the length of the kept temporary file sets the Range start, and the answer
 * code decides between appending and starting over. Progress goes to the listener on the main
 * thread whenever the whole percentage changes.
 */
package com.obvalia.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the url's body to path, through path + ".tmp". md5, when given, must match the saved
 * file, else the FileCheckFailureCallback hears of it; resume continues a kept partial file with
 * a Range request; keepPartial keeps the partial file after a failure.
 */
public class DownloadTask extends HttpTask {

    public interface ProgressListener {
        void onProgress(int total, int current);
    }

    private final String path;
    private final String md5;
    private final boolean resume;
    private final boolean keepPartial;
    /**
     * Volatile, so a listener set from another thread during the download is seen by postProgress.
     */
    private volatile ProgressListener progressListener;

    public DownloadTask(String url, HttpEngine engine, String path, Listener listener) {
        this(url, engine, path, null, false, false, listener);
    }

    public DownloadTask(String url, HttpEngine engine, String path, Listener listener, boolean resume) {
        this(url, engine, path, null, resume, false, listener);
    }

    public DownloadTask(String url, HttpEngine engine, String path, String md5, boolean resume, boolean keepPartial,
                        Listener listener) {
        super(url, engine, listener);
        this.path = path;
        this.md5 = md5;
        this.resume = resume;
        this.keepPartial = keepPartial;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    protected void onExecute() {
        File target = new File(path);
        File temp = new File(path + ".tmp");
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // With resume and a 4000-byte temp file, start is 4000 and the request asks for
        // bytes=4000-; otherwise the download starts at 0.
        long start = resume && temp.isFile() ? temp.length() : 0;
        Request.Builder builder = new Request.Builder().url(m_engine.resolveUrl(m_url));
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        try (Response response = open(builder, 0)) {
            result = HttpEngine.Result.ofResponse(response);
            ResponseBody body = response.body();
            // Non-2xx or no body: the HTTP status becomes the error and the temp file is deleted
            // unless keepPartial.
            if (!response.isSuccessful() || body == null) {
                result.errorCode = response.code();
                result.message = "HTTP " + response.code();
                dropPartial(temp);
                return;
            }
            // Appending needs a 206; a 200 to a Range request carries the whole body, so the temp
            // file is overwritten from the start.
            boolean append = start > 0 && response.code() == 206;
            long done = append ? start : 0;
            // contentLength counts only what this answer sends: 4000 kept plus 6000 sent gives
            // 10000; an unknown length gives -1.
            long total = body.contentLength() < 0 ? -1 : body.contentLength() + done;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // With total 10000, reaching 5000 gives 50 and is posted once, while later
                    // reads still within 50% are not; with an unknown total percent stays -1,
                    // equal to lastPercent, so nothing is posted.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress((int) total, (int) done);
                    }
                }
            }
            // The check runs on the temp file before it replaces anything; a mismatch deletes it
            // whatever keepPartial says.
            if (md5 != null && !md5.equalsIgnoreCase(md5Of(temp))) {
                HttpEngine.notifyFileCheckFailure(m_url);
                temp.delete();
                result.errorCode = HttpEngine.Result.ERROR_FILE;
                result.message = "md5 mismatch";
                return;
            }
            // The old file is removed first because renameTo may refuse to replace an existing
            // file; if the rename still fails the temp file stays.
            target.delete();
            if (!temp.renameTo(target)) {
                result.errorCode = HttpEngine.Result.ERROR_FILE;
                result.message = "cannot write " + path;
                return;
            }
            result.filePath = target.getAbsolutePath();
            result.success = true;
        } catch (IOException e) {
            result = HttpEngine.Result.failure(e);
            dropPartial(temp);
        }
    }

    private void dropPartial(File temp) {
        if (!keepPartial) {
            temp.delete();
        }
    }

    private void postProgress(int total, int current) {
        // Read once into a local, so a listener cleared meanwhile is not called after the null
        // check.
        ProgressListener listener = progressListener;
        if (listener != null) {
            ThreadPool.runOnMainThread(() -> listener.onProgress(total, current));
        }
    }

    private static String md5Of(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // %032x keeps leading zeros, giving 32 hex digits that the md5 check compares ignoring
            // case.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
