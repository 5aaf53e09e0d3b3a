package com.obvalia.talk.baseservice.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.image.InnerPhoto
import com.obvalia.talk.baseservice.dialog.LoadingDialog
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption
import org.json.JSONArray

/**
 * uploadPhoto reports failure through an optional callback with an Int and a message. uploadPhotos
 * has no failure callback and delivers results as one JSONArray. lifecycleOwner is typed Any? and
 * may be null. In showBigPicture, a null deletePictures list turns off deletion.
 */
interface PictureService : IProvider {
    /**
     * 图片路径转为InnerPhoto
     */
    fun convertToInnerPhotos(picturePaths: ArrayList<String>): ArrayList<InnerPhoto>

    /**
     * 图片缓存处理
     */
    fun cachePhotos(photos: ArrayList<InnerPhoto>)

    /**
     * 上传单张图片
     * @param lifecycleOwner 外面传入的页面生命周期
     * @param photo 传入的图片
     * @param successCallback 成功回调
     * @param failedCallback 失败回调
     */
    fun uploadPhoto(
        lifecycleOwner: Any?,
        photo: InnerPhoto,
        successCallback: (Int, InnerPhoto) -> Unit,
        failedCallback: ((Int, String) -> Unit)?
    )

    /**
     * 上传图片列表
     * @param lifecycleOwner 外面传入的页面生命周期
     * @param picturesData 需要上传的图片列表
     * @param imageDialog 外面传入的dialog，可为空
     * @param successCallback 成功回调
     */
    fun uploadPhotos(
        activity: Activity,
        picturesData: ArrayList<InnerPhoto>,
        lifecycleOwner: Any?,
        imageDialog: LoadingDialog?,
        successCallback: (JSONArray) -> Unit
    )

    /**
     * 打开查看大图预览
     * @param context 当前上下文
     * @param newPictures 图片集合
     * @param deletePictures 可删除的图片集合，为空则不需要删除图片功能。
     * @param option 图片查看可选项
     * @param selectPosition 选择的图片位置
     */
    fun showBigPicture(
        context: Context,
        newPictures: ArrayList<Picture>,
        deletePictures: ArrayList<Picture>?,
        option: ShowBigPictureOption?,
        selectPosition: Int
    )
}
