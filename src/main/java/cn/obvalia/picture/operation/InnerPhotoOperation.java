/*
 * Copies picked images into the app's save directory with one thumbnail each, deletes those
 * copies, and uploads InnerPhoto lists one at a time. A batch upload walks the list recursively:
 * each photo's upload callback starts the next index, so uploads run strictly in order, and photos
 * whose needUpload() is false are added as they are. Results collect in the static uploadedPhotos
 * array, shared by both batch paths and reset by any call with showSameError false; the listener
 * gets it after the last photo. A failed upload dismisses the progress indicator, shows a toast
 * and stops the batch without calling the all-uploaded listener.
 */
package cn.obvalia.picture.operation;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.util.image.Util;
import cn.weldalor.im.picture.PictureMessageTask;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.InnerPhoto;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.dialog.LoadingDialog;
import com.obvalia.talk.baseservice.file.RendavelPhotoUploader;
import com.obvalia.talk.baseui.R;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * inner photo 的缓存，上传
 */
public class InnerPhotoOperation {

    /**
     * 上传图片所有完成
     */
    public interface AllPhotosUploadedListener {

        /**
         * 回调
         *
         * @param photos 图片{@link InnerPhoto#toJson()}
         */
        void onAllUploaded(JSONArray photos);
    }

    /**
     * 上传单个图片完成
     */
    public interface OnePhotoUploadListener {

        /**
         * 回调
         * @param index 照片列表index
         * @param newPhoto 图片对象
         */
        void onUploaded(int index, InnerPhoto newPhoto);

        /**
         * 上传失败回调
         * @param index 照片列表index
         * @param errMsg 错误信息
         */
        void onUploadFailed(int index, String errMsg);
    }

    /**
     * File.delete results are ignored, so a missing file is skipped without notice.
     */
    private static void deletePhotoFiles(@NonNull InnerPhoto innerPhoto) {
        File thumbFile = new File(innerPhoto.getThumbPath());
        thumbFile.delete();

        File originFile = new File(innerPhoto.getOriginPath());
        originFile.delete();
    }

    /**
     * copy到本地缓存文件夹 并且生成缩略图
     *
     * @param photoPaths 照片路径数组
     * @return {@link InnerPhoto}
     */
    public static ArrayList<InnerPhoto> copyToInnerPhotos(ArrayList<String> photoPaths) {
        // A null or empty input returns null, not an empty list; an input of only empty strings
        // returns an empty list.
        ArrayList<InnerPhoto> photos = null;
        if (null != photoPaths && photoPaths.size() > 0) {
            photos = new ArrayList<>();

            for (String sourcePhotoPath : photoPaths) {
                if (TextUtils.isEmpty(sourcePhotoPath)) {
                    continue;
                }
                File sourceFile = new File(sourcePhotoPath);
                long timestamp = System.currentTimeMillis();
                // The copy is named by the current time in milliseconds under the save directory,
                // e.g. save dir /x/ and time 1000 give /x/1000, with thumbnail /x/1000thumb.
                String originPath = PathManager.getInstance().getSaveDir() + timestamp;

                File originFile = new File(originPath);
                boolean copyOriginFileSuccess = Util.copyImage(sourceFile, originFile,
                        Util.DEFAULT_COPY_OPTION);
                if (!copyOriginFileSuccess) {
                    // break rather than continue: later paths are not tried, and the result holds
                    // only the photos copied before the failure.
                    break;
                }

                String thumbPath = originPath + "thumb";
                File thumbFile = new File(thumbPath);
                boolean copyThumbSuccess = PictureMessageTask.createThumbnail(BaseApp.getApplication(),
                        originFile, thumbFile);
                if (!copyThumbSuccess) {
                    // A thumbnail failure also ends the loop, leaving the copied original on disk
                    // and out of the returned list.
                    break;
                }

                InnerPhoto innerPhoto = new InnerPhoto(thumbPath, originPath);
                photos.add(innerPhoto);
            }
        }
        return photos;
    }

    /**
     * delete 本地文件(缩略图和原图)
     *
     * @param innerPhotos {@link InnerPhoto}
     */
    public static void deletePhotos(ArrayList<InnerPhoto> innerPhotos) {
        // The list is iterated directly, so it must not be null.
        for (InnerPhoto innerPhoto : innerPhotos) {
            deletePhotoFiles(innerPhoto);
        }
    }


    private static void uploadOnePhoto(final int index, final Object upLoadTag,
                                       final InnerPhoto photo,
                                       @Nullable final OnePhotoUploadListener onePhotoUploadListener) {

        // Only the thumbnail file is sent, as form field data with type image/jpeg and no extra
        // parameters; the reply still carries both tiny and origin addresses. Photos that need no
        // upload are reported back at once, on the calling thread, as the same object.
        if (photo.needUpload()) {
            ArrayList<HttpEngine.UploadFile> uploadFiles = new ArrayList<>();
            HttpEngine.UploadFile uploadFileOrigin = new HttpEngine.UploadFile(
                    new File(photo.getThumbPath()),
                    "data",
                    "image/jpeg");
            uploadFiles.add(uploadFileOrigin);

            RendavelPhotoUploader uploader = new RendavelPhotoUploader();
            uploader.upload(new HashMap<>(), uploadFiles, task ->
                    onUploadResponse(upLoadTag, onePhotoUploadListener, index, task));
        } else {
            if (onePhotoUploadListener != null) {
                onePhotoUploadListener.onUploaded(index, photo);
            }
        }
    }

    private static Unit onUploadResponse(final Object tag, final OnePhotoUploadListener listener, final int index, HttpTask task) {
        // The new photo is built from the reply's tiny and origin objects: url fields when the tag
        // is non-null, uri fields when it is null, e.g. a null tag reads data.tiny.uri. A
        // successful reply must contain both objects for the chained calls. Returns null as the
        // Kotlin Unit result.
        if (task.result.success) {
            InnerPhoto innerPhoto;

            if (tag != null) {
                innerPhoto = new InnerPhoto(task.result.data.optJSONObject("tiny").optString("url"),
                        task.result.data.optJSONObject("origin").optString("url"));
            } else {
                innerPhoto = new InnerPhoto(task.result.data.optJSONObject("tiny").optString("uri"),
                        task.result.data.optJSONObject("origin").optString("uri"));
            }
            if (listener != null) {
                listener.onUploaded(index, innerPhoto);
            }
        } else {
            if (listener != null) {
                listener.onUploadFailed(index, task.result.errorMessage());
            }
        }
        return null;
    }

    /**
     * toJson() results of the current batch, in list order; replaced whenever
     * uploadPhotosWithDialog or uploadPhotoAt runs with showSameError false.
     */
    private static JSONArray uploadedPhotos;

    /***
     * 批量上传提供的本地图片。
     *
     * @param upLoadTag tag!=null时取返回结果中的url，tag==null时取uri
     * @param photos    本地图片列表。needUpload()为false的InnerPhoto，视为已经uploaded。
     */
    public static void uploadPhotos(@NonNull final Activity activity, @NonNull final ArrayList<InnerPhoto> photos,
                                    final Object upLoadTag, @NonNull AllPhotosUploadedListener listener) {
        // A null or empty list reports null rather than an empty array, and no progress is shown.
        if (null == photos || photos.size() == 0) {
            listener.onAllUploaded(null);
            return;
        }
        // 复制一份列表。
        ArrayList<InnerPhoto> photosCopy = new ArrayList<>(photos);
        // Starts at index 0 with showSameError false so earlier results are dropped; the batch
        // walks the copy, so later edits to the caller's list do not affect it.
        uploadPhotoAt(0, activity, photosCopy, upLoadTag, false, listener);
    }

    /**
     * 上传图片 LoadingDialog
     *
     * @param index         照片url列表index
     * @param activity      {@link Activity}
     * @param photos        {@link InnerPhoto}
     * @param upLoadTag     {@link Object} {@link #uploadOnePhoto(int, Object, InnerPhoto, OnePhotoUploadListener)}
     * @param showSameError 是否为接续上传，false时重置已上传结果
     * @param loadingDialog {@link LoadingDialog}
     * @param listener      {@link AllPhotosUploadedListener}
     */
    public static void uploadPhotosWithDialog(final int index, @NonNull final Activity activity, @NonNull final ArrayList<InnerPhoto> photos,
                                              final Object upLoadTag, final boolean showSameError, @Nullable LoadingDialog loadingDialog,
                                              @NonNull final AllPhotosUploadedListener listener) {
        // index must lie within photos. This check repeats on every recursive step but can only
        // trigger on the first.
        if (null == photos || photos.size() == 0) {
            listener.onAllUploaded(null);
            return;
        }

        // Only the first call passes false; recursive calls pass true so the array keeps growing
        // across steps.
        if (!showSameError) {
            uploadedPhotos = new JSONArray();
        }

        InnerPhoto uploading = photos.get(index);

        // Progress text is 1-based, e.g. index 1 of 3 photos shows 2 / 3. Without a dialog the
        // XCProgressHUD message is updated instead.
        if (null == loadingDialog) {
            String loadingTips = activity.getString(R.string.picture_uploading,
                    (index + 1) + " / " + photos.size());
            XCProgressHUD.updateMessage(activity, loadingTips);
        } else {
            loadingDialog.setMessage(activity.getString(R.string.picture_uploading,
                    (index + 1) + " / " + photos.size()));
        }

        if (uploading.needUpload()) {
            uploadOnePhoto(index, upLoadTag, uploading, new OnePhotoUploadListener() {
                @Override
                public void onUploaded(int index, InnerPhoto newPhoto) {
                    try {
                        uploadedPhotos.put(newPhoto.toJson());
                        // With 3 photos, index 2 fails this test and finishes the batch.
                        if (photos.size() > index + 1) {
                            // 还有图需要上传
                            uploadPhotosWithDialog(index + 1, activity, photos, upLoadTag, true,
                                    loadingDialog, listener);
                        } else {
                            // 所有图片上传完成。
                            if (null == loadingDialog) {
                                XCProgressHUD.dismiss(activity);
                            } else {
                                loadingDialog.dismiss();
                            }
                            listener.onAllUploaded(uploadedPhotos);
                        }
                    } catch (JSONException e) {
                        // A JSONException here halts the batch: neither the next upload nor the
                        // listener runs.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUploadFailed(int index, String errMsg) {
                    // Failure ends the batch: no later index is tried and onAllUploaded never
                    // runs, so the caller sees only the toast with the 1-based index and the error
                    // text.
                    if (null == loadingDialog) {
                        XCProgressHUD.dismiss(activity);
                    } else {
                        loadingDialog.dismiss();
                    }
                    RendavelToastUtils.INSTANCE.showLongToast(activity.getString(R.string.picture_upload_failed, index + 1, errMsg));
                }
            });
        } else {
            // 这里needUpload()为false的photo，视为已经upload的photo。
            try {
                uploadedPhotos.put(uploading.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Unlike the upload branch, the finally block advances even when toJson throws, so
                // a photo that fails to serialize is left out of the results.
                if (photos.size() > index + 1) {
                    // 还有图需要上传
                    uploadPhotosWithDialog(index + 1, activity, photos, upLoadTag, true,
                            loadingDialog, listener);
                }
                else {
                    // 所有图片上传完成。
                    if (null == loadingDialog) {
                        XCProgressHUD.dismiss(activity);
                    } else {
                        loadingDialog.dismiss();
                    }
                    listener.onAllUploaded(uploadedPhotos);
                }
            }
        }
    }

    /**
     * Index 0 stands for the lone photo; with needUpload() false the listener gets the same photo
     * back on the calling thread.
     */
    public static void uploadSinglePhoto(final Object upLoadTag, @NonNull final InnerPhoto photo,
                                         @NonNull OnePhotoUploadListener oneListener) {
        uploadOnePhoto(0, upLoadTag, photo, oneListener);
    }


    /**
     * The same ordered walk as uploadPhotosWithDialog, but progress and dismissal always go
     * through XCProgressHUD.
     */
    private static void uploadPhotoAt(final int index, @NonNull final Activity activity, @NonNull final ArrayList<InnerPhoto> photos,
                                      final Object upLoadTag, final boolean showSameError,
                                      @NonNull final AllPhotosUploadedListener listener) {
        if (!showSameError) {
            uploadedPhotos = new JSONArray();
        }
        InnerPhoto uploading = photos.get(index);
        XCProgressHUD.updateMessage(activity, activity.getString(R.string.picture_uploading,
                (index + 1) + " / " + photos.size()));
        if (uploading.needUpload()) {
            uploadOnePhoto(index, upLoadTag, uploading, new OnePhotoUploadListener() {
                @Override
                public void onUploaded(int index, InnerPhoto newPhoto) {
                    try {
                        uploadedPhotos.put(newPhoto.toJson());
                        // A next index exists while size exceeds index + 1; the last photo
                        // dismisses the HUD and hands over the whole array.
                        if (photos.size() > index + 1) {
                            // 还有图需要上传
                            uploadPhotoAt(index + 1, activity, photos, upLoadTag, true, listener);
                        } else {
                            // 所有图片上传完成。
                            XCProgressHUD.dismiss(activity);
                            listener.onAllUploaded(uploadedPhotos);
                        }
                    } catch (JSONException e) {
                        // As in the dialog variant, a serialization failure after upload stops the
                        // batch here.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUploadFailed(int index, String errMsg) {
                    // Failure stops the walk; onAllUploaded is not called for this batch.
                    XCProgressHUD.dismiss(activity);
                    RendavelToastUtils.INSTANCE.showLongToast(activity.getString(R.string.picture_upload_failed, index + 1, errMsg));
                }
            });
        } else {
            // 这里needUpload()为false的photo，视为已经upload的photo。
            try {
                uploadedPhotos.put(uploading.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Advances in finally, so the walk continues even if toJson failed for this photo.
                if (photos.size() > index + 1) {
                    // 还有图需要上传
                    uploadPhotoAt(index + 1, activity, photos, upLoadTag, true, listener);
                }
                else {
                    // 所有图片上传完成。
                    XCProgressHUD.dismiss(activity);
                    listener.onAllUploaded(uploadedPhotos);
                }
            }
        }
    }
}
