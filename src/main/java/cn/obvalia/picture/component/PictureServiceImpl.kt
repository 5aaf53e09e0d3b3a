/*
 * Exposes the picture module's service through an ARouter route, with each method handing its work
 * to InnerPhotoOperation or to the big-picture route. Upload results come back through callbacks:
 * per-photo callbacks are adapted from InnerPhotoOperation's listener interface, and the batch
 * result is passed on as a JSONArray. init only stores the context it is given.
 */
package cn.obvalia.picture.component

import android.app.Activity
import android.content.Context

import cn.obvalia.picture.operation.InnerPhotoOperation

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.image.InnerPhoto
import com.obvalia.talk.baseservice.dialog.LoadingDialog
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption
import com.obvalia.talk.baseservice.service.PictureService

import java.util.ArrayList

import org.json.JSONArray

/**
 * ARouter finds this implementation by this path, so callers depend on the string staying the
 * same.
 */
@Route(path = "/image_select/service/picture/operation", name = "PictureModule对外提供的接口")
class PictureServiceImpl : PictureService {
    private var context: Context? = null

    /**
     * Returns whatever list InnerPhotoOperation.copyToInnerPhotos builds from the given picture
     * paths.
     */
    override fun convertToInnerPhotos(selectedPictures: ArrayList<String>): ArrayList<InnerPhoto> {
        return InnerPhotoOperation.copyToInnerPhotos(selectedPictures)
    }

    override fun cachePhotos(selectedPictures: java.util.ArrayList<InnerPhoto>) {
        InnerPhotoOperation.deletePhotos(selectedPictures)
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * The context must be an Activity, because the cast throws otherwise. Navigating with a
     * request code lets that Activity receive the viewer's result under the same code.
     */
    override fun showBigPicture(context: Context, pictures: ArrayList<Picture>, selectedPictures: ArrayList<Picture>?, option: ShowBigPictureOption?, requestCode: Int) {
        // The extra keys "options", "pictures" and "selectedPictures" must match the keys the
        // target screen reads; null selections and options are passed as null extras.
        ARouter.getInstance().build("/image_select/picture/show/big")
                .withSerializable("options", option)
                .withSerializable("pictures", pictures)
                .withSerializable("selectedPictures", selectedPictures)
                .navigation(context as Activity, requestCode)
    }

    /**
     * Adapts the two Kotlin function types to InnerPhotoOperation's listener interface. When
     * failureListener is null, upload failures are dropped without notice.
     */
    override fun uploadPhoto(tag: Any?, photo: InnerPhoto, listener: Function2<Int, InnerPhoto, Unit>, failureListener: Function2<Int, String, Unit>?) {
        InnerPhotoOperation.uploadSinglePhoto(tag, photo, object : InnerPhotoOperation.OnePhotoUploadListener {
            override fun onUploaded(index: Int, photo: InnerPhoto) {
                listener.invoke(index, photo)
            }

            override fun onUploadFailed(index: Int, msg: String) {
                failureListener?.invoke(index, msg)
            }
        })
    }

    /**
     * The batch upload reports one JSONArray, which is forwarded to the caller's listener through
     * notifyListener.
     */
    override fun uploadPhotos(activity: Activity, photos: ArrayList<InnerPhoto>, tag: Any?, dialog: LoadingDialog?, listener: Function1<JSONArray, Unit>) {
        InnerPhotoOperation.uploadPhotosWithDialog(0, activity, photos, tag, false, dialog,
                { notifyListener(listener, it) })
    }

    // Private, so no null check is made on array: a null from InnerPhotoOperation passes through.
    private fun notifyListener(listener: Function1<JSONArray, Unit>, array: JSONArray) {
        listener.invoke(array)
    }
}
