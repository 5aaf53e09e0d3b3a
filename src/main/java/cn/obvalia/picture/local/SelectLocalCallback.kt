/*
 * Receives the outcome of a local pick: selected pictures, a cancel, or a camera choice.
 */
package cn.obvalia.picture.local

import com.obvalia.talk.baseservice.picture.Picture

interface SelectLocalCallback {

    fun onPicturesSelected(selections: ArrayList<Picture>)

    fun onCancel()

    /**
     * 选择拍照返回，不是picture
     */
    fun onCameraSelected()
}
