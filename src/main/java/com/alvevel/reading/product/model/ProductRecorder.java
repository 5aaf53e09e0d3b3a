/*
 * Records one page's narration at a time and submits it for a product. startRecord opens a
 * MediaRecorder that writes to a per-page cache file and moves the state from idle to recording.
 * completeRecord stops it, rejects takes shorter than one second, and uploadAudio sends the file
 * and moves to uploading. modifyPageAudioUrl then links the returned url to the page, and
 * doRecordSuccess or doRecordFailure deletes the local file and returns to idle. cancelRecord
 * bumps mRecordSession, and each async step compares the value it captured, so callbacks from a
 * cancelled take are ignored.
 */
package com.alvevel.reading.product.model;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.alvevel.reading.R;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.network.HttpEngine;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseui.utils.voice.MediaRecorderFactory;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门用于管理录制过程
 */

public class ProductRecorder {
    public interface RecordListener {
        void onRecordStatusChanged(int status);
        void onRecordSuccess(String url, AudioSentenceScore score);
        void onRecordFailure(String errorTips);
    }

    /**
     * The state moves from idle to recording to uploading and back to idle; only startRecord
     * leaves idle.
     */
    public static final int RECORD_IDLE = 0;
    public static final int RECORD_RECORDING = 1;
    public static final int RECORD_UPLOADING = 2;

    public static final String URL = "url";
    public static final String JSONEXCEPTION = "json exception:";

    /**
     * 以下为内部持有引用
     */
    private Context mContext;
    private RecordListener mRecordListener;
    private MediaRecorder mRecorder = null;
    /**
     * Page of the take in progress, 0 when there is none; it names the file to delete, so it is
     * reset only after the deletion.
     */
    private long mRecordingPageId = 0;
    private int mRecordStatus = RECORD_IDLE;
    private long mRecordStartTime = 0;
    private long mProductId;
    /**
     * Generation counter: cancelRecord increments it, and upload callbacks that captured an older
     * value return without touching any state.
     */
    private int mRecordSession = 0;

    public ProductRecorder(Context context) {
        mContext = context.getApplicationContext();
    }

    private void deletePageRecordingFile(long pageId) {
        File file = filePathForPage(pageId);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Failures from completeRecord, the upload and the record/set request end here: the file is
     * removed, the state goes back to idle and the listener gets the message.
     */
    private void doRecordFailure(String errorTip) {
        deletePageRecordingFile(mRecordingPageId);

        mRecordingPageId = 0;
        setRecordStatus(RECORD_IDLE);
        if (mRecordListener != null) {
            mRecordListener.onRecordFailure(errorTip);
        }
    }

    private void doRecordSuccess(String url, AudioSentenceScore sentenceScore) {
        deletePageRecordingFile(mRecordingPageId);

        mRecordingPageId = 0;
        // The status is read before it is reset, so onRecordSuccess is not reported if the
        // recorder was already idle.
        int currentStatus = mRecordStatus;
        setRecordStatus(RECORD_IDLE);
        if (mRecordListener != null && RECORD_IDLE != currentStatus) {
            mRecordListener.onRecordSuccess(url, sentenceScore);
        }
    }

    private File filePathForPage(long pageId) {
        // Builds <cache dir>/audio/picturebook_page_<pageId>.amr and creates the audio folder if
        // needed; mkdir makes only one level, so the cache dir must already exist. For example,
        // page 42 maps to picturebook_page_42.amr.
        File file = new File(PathManager.getInstance().getStorageCacheDir());
        file = new File(file, "audio");
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(file, "picturebook_page_" + pageId + ".amr");
    }

    /**
     * Second step after the upload: links the uploaded url and duration to the page.
     * mRecordingPageId still holds the page here because callbacks of a cancelled upload are
     * dropped before reaching this point.
     */
    private void modifyPageAudioUrl(final String url, long duration) {
        JSONObject jsonObject = new JSONObject();
        // Captured before the request is built, so a cancel made while record/set is running is
        // detected when its result arrives.
        final int session = mRecordSession;
        try {
            jsonObject.put("productid", mProductId);
            jsonObject.put("pageid", mRecordingPageId);
            jsonObject.put("url", url);
            jsonObject.put("duration", duration);
            jsonObject.put("version", 1);
        } catch (JSONException e) {
            doRecordFailure(JSONEXCEPTION + e.getMessage());
            return;
        }

        String domain = PictureBookDomainManager.INSTANCE.getDomain();
        // The same domain switch as the product check: the relative product path when no domain is
        // configured, the domain plus the task path otherwise.
        String modifyUrl = domain + (TextUtils.isEmpty(domain) ? "/ugc/picturebook/product/record/set" : "/ugc/picturebook/task/product/record/set");
        HttpTaskBuilder taskBuilder = new HttpTaskBuilder(modifyUrl);
        taskBuilder.setParams(jsonObject);
        taskBuilder.setListener(task -> {
            if (session != mRecordSession) {
                return;
            }
            if (task.result.success) {
                // A missing ext or evaluation gives a null score, which still counts as success.
                JSONObject ext = task.result.data.optJSONObject("ext");
                AudioSentenceScore sentenceScore = null;
                if (ext != null) {
                    JSONObject evaluation = ext.optJSONObject("evaluation");
                    if (evaluation != null) {
                        sentenceScore = new AudioSentenceScore();
                        sentenceScore.parse(evaluation);
                    }
                }
                doRecordSuccess(url, sentenceScore);
            } else {
                //上传失败
                doRecordFailure(task.result.errorMessage());
            }

        });
        taskBuilder.execute();
    }

    private void setRecordStatus(int status) {
        // Only a real change is reported, so repeated resets to idle produce no callback.
        if (mRecordStatus != status) {
            mRecordStatus = status;
            if (mRecordListener != null) {
                mRecordListener.onRecordStatusChanged(status);
            }
        }
    }

    private void stopRecorder() {
        if (mRecorder == null) {
            return;
        }
        // stop can throw, for example when no audio was captured; the exception is swallowed so
        // that release still runs and the field is cleared.
        try {
            mRecorder.stop();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }

    private void uploadAudio(final long duration) {
        File tmpFile = filePathForPage(mRecordingPageId);
        // An empty file means nothing was written, so the take fails before any upload; length
        // also returns 0 for a missing file.
        if (0 == tmpFile.length()) {
            doRecordFailure(mContext.getString(R.string.record_failed) + ": tmpFile length is zero.");
            return;
        }

        setRecordStatus(RECORD_UPLOADING);
        final int session = mRecordSession;

        // Uses the relative upload path when no domain is configured and a fixed absolute upload
        // address otherwise.
        String strUrl = TextUtils.isEmpty(PictureBookDomainManager.INSTANCE.getDomain()) ? "/upload/picturebook/audio" : "https://int-upload.picturebook.example/klian/upload/picturebook/audio";
        HttpTaskBuilder taskBuilder = new HttpTaskBuilder(strUrl);
        taskBuilder.setType("upload");
        taskBuilder.addParam("busstype", "rendavel_picturebook");
        taskBuilder.addParam("format",getAacOutputFormat());
        taskBuilder.setListener(task -> {
            // Ignored if cancelRecord has run since the upload started; otherwise the url from the
            // response is passed on with the duration, and a missing url key fails the take.
            if (session != mRecordSession) {
                return;
            }
            if (task.result.success) {
                try {
                    modifyPageAudioUrl(task.result.data.getString(URL), duration);
                } catch (JSONException e) {
                    doRecordFailure(JSONEXCEPTION + e.getMessage());
                }
            } else {
                //上传失败
                doRecordFailure(task.result.errorMessage());
            }

        });
        taskBuilder.addFile(new HttpEngine.UploadFile(tmpFile, "data", "audio/amr"));
        taskBuilder.execute();
    }

    public void cancelRecord() {
        // Bumping the session first makes any pending upload or record/set callback return early,
        // so it cannot report success or failure for this take.
        mRecordSession++;
        stopRecorder();

        deletePageRecordingFile(mRecordingPageId);
        mRecordingPageId = 0;
        setRecordStatus(RECORD_IDLE);
    }

    public void completeRecord() {
        // Only a take that is recording can be completed; a call while uploading or idle is logged
        // and ignored.
        if (mRecordStatus != RECORD_RECORDING) {
            LogEx.logError("cannot complete record status error");
            return;
        }
        stopRecorder();

        // Whole seconds, rounded down: 950 ms gives 0 and is rejected as too short, while 1999 ms
        // gives 1 and is uploaded.
        long recordDuration = (System.currentTimeMillis() - mRecordStartTime) / 1000;
        if (recordDuration < 1) {
            UMAnalyticsHelper.onEvent(mContext, "Book_Record", "录音太短提示弹出");
            doRecordFailure(mContext.getString(R.string.record_too_short));
            return;
        }
        uploadAudio(recordDuration);
    }

    public boolean startRecord(long productId, long pageId) {
        // Only one take runs at a time; this returns false while recording or uploading.
        if (mRecordStatus != RECORD_IDLE) {
            LogEx.logError("cannot start another record when some recording is proceed");
            return false;
        }
        mProductId = productId;
        try {
            // Creation errors are only logged; a null recorder then reports the failure to the
            // listener.
            mRecorder = MediaRecorderFactory.createRecorder(true, true);
        }catch (Exception e) {
            LogEx.logError("get recorder failure:" + e.getMessage());
        }
        if (mRecorder == null) {
            if (mRecordListener != null) {
                mRecordListener.onRecordFailure("cannot initialize recorder!");
            }
            return false;
        }
        mRecordingPageId = pageId;

        File filePath = filePathForPage(pageId);
        // A file left from an earlier take is removed so the new take starts empty.
        if (filePath.exists()) {
            filePath.delete();
        }
        try {
            filePath.createNewFile();
        } catch (IOException e) {
            // Later setup failures release the recorder and clear the page, then return false
            // without calling the listener or changing the status.
            stopRecorder();
            mRecordingPageId = 0;
            return false;
        }
        mRecorder.setOutputFile(filePath.getAbsolutePath());
        try {
            mRecorder.prepare();
        } catch (Exception exception) {
            LogEx.logError("prepare error:" + exception.getMessage());
            stopRecorder();
            mRecordingPageId = 0;
            return false;
        }

        try {
            mRecorder.start();
        } catch (Exception e) {
            LogEx.logError("start error:" + e.getMessage());
            stopRecorder();
            mRecordingPageId = 0;
            return false;
        }

        // The start time is taken only after start has succeeded, so completeRecord measures
        // actual recording time.
        mRecordStartTime = System.currentTimeMillis();
        setRecordStatus(RECORD_RECORDING);
        return true;
    }

    /**
     * Reports the container reported by MediaRecorderFactory; uploadAudio sends it as the format
     * parameter of the upload.
     */
    public static String getAacOutputFormat() {
        if(MediaRecorderFactory.isAdtsFormat()) {
            return "adts";
        }else {
            return "mpeg4";
        }
    }

    /**
     * True while recording or uploading.
     */
    public boolean isActiveRecord() {
        return mRecordStatus != RECORD_IDLE;
    }

    public void setRecordListener(RecordListener listener) {
        mRecordListener = listener;
    }
}
