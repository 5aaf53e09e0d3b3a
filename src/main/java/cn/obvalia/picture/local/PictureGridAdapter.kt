/*
 * Feeds a grid for picking local pictures. In select mode it can start with a camera cell and a
 * blank-whiteboard cell, then holds one cell per picture. Cell width depends on the column, and
 * the first row gets extra top padding. A picture tap opens a confirming preview, toggles the
 * selection directly, or, outside select mode, opens a video route. The selection is matched by
 * path and capped by option.mSelectCount. Each toggle redraws the grid and reports to the
 * OnItemClick listener.
 */
package cn.obvalia.picture.local

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import cn.obvalia.picture.ShowBigPictureActivity
import cn.obvalia.picture.model.SelectLocalPictureOption
import cn.obvalia.picture.utils.AsyncThumbnailLoader
import cn.obvalia.picture.view.PictureView
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption

class PictureGridAdapter(private var context: Context,
                         private val option: SelectLocalPictureOption,
                         private val thumbnailLoader: AsyncThumbnailLoader,
                         private var columnCount: Int,
                         private var firstRowPadding: Int,
                         private var itemSize: Int,
                         private var lastColumnItemSize: Int) : BaseAdapter(), PictureView.OnFlagClick {

    companion object {
        /**
         * Stores itself in the PictureView's tag, so getView can get the holder back from a
         * recycled convertView.
         */
        class PictureViewHolder(private val pictureView: PictureView) {
            init {
                pictureView.tag = this
            }

            val getPictureView: PictureView
                get() = pictureView
        }
    }

    /**
     * View type ids are 0 for picture cells, 1 for the camera and 2 for the whiteboard.
     * getViewTypeCount must return more than the largest id in use.
     */
    private var defaultViewType = 0//原来布局
    private val cameraViewType = 1//拍照
    private val blankWhiteBoardViewType = 2//添加空白画布

    private var itemClickListener: OnItemClick? = null
    private var cameraView: View? = null
    private var blankWhiteBoardView: View? = null
    private var pictures: ArrayList<Picture> = ArrayList()
    /**
     * Matched by path, so two Picture objects with the same path count as one. getSelectedPictures
     * hands out this same list, so callers see later changes.
     */
    private val selectedPictures: ArrayList<Picture> = ArrayList()

    /**
     * An mSelectCount of zero or less means no cap. With a cap of 9 and 9 already selected, it
     * returns false.
     */
    private fun canSelectMore(): Boolean {
        if (option.mSelectCount <= 0) {
            return true
        }
        return selectedPictures.size < option.mSelectCount
    }

    private fun onBlankWhiteBoardClick(v: View) {
        itemClickListener?.onBlankWhiteBoardClick()
    }

    private fun onCameraClick(v: View) {
        itemClickListener?.onCameraClick()
    }

    private fun isSelected(picture: Picture): Boolean {
        for (p in selectedPictures) {
            //find one pic that has the same path.
            if (p.path == picture.path) {
                return true
            }
        }
        return false
    }

    /**
     * Removes the first entry with a matching path and returns at once, so the loop ends before
     * the removal can disturb iteration.
     */
    private fun deselectPicture(picture: Picture): Boolean {
        for (p in selectedPictures) {
            if (p.path == picture.path) {
                selectedPictures.remove(p)
                return true
            }
        }
        return false
    }

    override fun onPictureClick(pictureView: PictureView, picture: Picture?, position: Int) {
        if (option.bIsSelectImage) {
            if (option.bNeedConfirmSelect) {
                // Confirm mode hands the whole list and the current selection to the preview
                // screen with request code 2. This adapter's selection is not changed here.
                ShowBigPictureActivity.startForResult(
                    context,
                    pictures,
                    selectedPictures,
                    ShowBigPictureOption()
                        .setCurrentIndex(position)
                        .setSelectable(true)
                        .setDeletable(false)
                        .setMaxSelectCount(option.mSelectCount)
                        .setShowConfirm(true),
                    2
                )
            } else {
                // A selected picture is removed. Otherwise a cap of 1 first clears the old choice
                // so the new one replaces it: with A selected, tapping B leaves only B.
                if (picture != null && isSelected(picture)) {
                    deselectPicture(picture)
                } else {
                    if (option.mSelectCount == 1) {
                        selectedPictures.clear()
                    }
                    if (canSelectMore() && picture != null) {
                        selectedPictures.add(picture)
                    }
                }

                notifyDataSetChanged()

                // Shows the final state, which stays unselected when the cap blocked the add or
                // the picture is null.
                pictureView.setPictureViewSelected(picture != null && isSelected(picture))
                itemClickListener?.onSelectionChanged(true)
            }
        } else {
            // Outside select mode, a tap opens this route with the picture's path, or null when
            // there is no picture.
            ARouter.getInstance()
                .build("/media/video/play")
                .withString("video_path", picture?.path)
                .navigation()
        }
    }

    /**
     * Runs the same toggle as the direct-select branch above, whatever bIsSelectImage and
     * bNeedConfirmSelect say.
     */
    override fun onPictureCheckClick(pictureView: PictureView, picture: Picture?, position: Int) {
        if (picture != null && isSelected(picture)) {
            deselectPicture(picture)
        } else {
            if (option.mSelectCount == 1) {
                selectedPictures.clear()
            }
            if (canSelectMore() && picture != null) {
                selectedPictures.add(picture)
            }
        }

        notifyDataSetChanged()

        pictureView.setPictureViewSelected(picture != null && isSelected(picture))
        itemClickListener?.onSelectionChanged(false)
    }

    fun getSelectedPictures(): ArrayList<Picture> {
        return selectedPictures
    }

    override fun getCount(): Int {
        var extraCount = 0
        // Leading cells exist only in select mode: 10 pictures with both camera and whiteboard
        // give a count of 12.
        if (option.bIsSelectImage) {
             extraCount = if (option.bNeedBlankWhiteBoard && option.bShowCamera){
                 2
             } else if (option.bNeedBlankWhiteBoard || option.bShowCamera){
                 1
             } else {
                0
             }
        }
        return pictures.size + extraCount
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        if (!option.bIsSelectImage) {
            return defaultViewType
        }
        // The camera, when shown, sits at position 0 and the whiteboard follows at 1. The
        // whiteboard alone takes position 0. The offset in getView must match this order.
        return when (position) {
            0 -> {
                if (option.bShowCamera) cameraViewType else if (option.bNeedBlankWhiteBoard) blankWhiteBoardViewType else defaultViewType
            }
            1 -> {
                if (option.bNeedBlankWhiteBoard && option.bShowCamera) blankWhiteBoardViewType else defaultViewType
            }
            else -> {
                defaultViewType
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val itemViewType = getItemViewType(position)
        var itemView: View? = null
        if (itemViewType == defaultViewType) {
            // Recycled views are reused only in select mode and only when their tag is a holder.
            // Otherwise a new PictureView is built.
            var ph: PictureViewHolder? = if (option.bIsSelectImage) convertView?.tag as? PictureViewHolder else null

            if (ph == null) {
                val pv = PictureView(context, option, thumbnailLoader)
                ph = PictureViewHolder(pv)
            }
            // Skips the leading cells to get the picture index: with both camera and whiteboard,
            // position 5 maps to pictures[3].
            val row = if (option.bIsSelectImage){
                if (option.bNeedBlankWhiteBoard && option.bShowCamera){
                    position-2
                } else if (option.bNeedBlankWhiteBoard || option.bShowCamera){
                    position-1
                } else {
                    position
                }
            } else {
                position
            }

            if (row < pictures.size) {
                val picture = pictures[row]
                ph.getPictureView.setData(picture, isSelected(picture), this, row)
            }
            itemView = ph.getPictureView
        } else if (itemViewType == blankWhiteBoardViewType) {
            blankWhiteBoardView?.setOnClickListener {
                onBlankWhiteBoardClick(it)
            }
            itemView = blankWhiteBoardView
        } else {
            cameraView?.setOnClickListener { v ->
                onCameraClick(v)
            }
            itemView = cameraView
        }

        // Positions below columnCount form the first row and get the padding, which also adds to
        // their height. With 4 columns, padding 20 and itemSize 100, position 3 is 120 high and
        // position 4 is 100.
        val firstRowPadding = if (position / columnCount == 0) this.firstRowPadding else 0
        itemView?.setPadding(0, firstRowPadding, 0, 0)
        //最后一列
        val itemWidth =
            if ((position + 1) % columnCount == 0) lastColumnItemSize else itemSize
        val itemHeight = firstRowPadding + itemSize

        val params: ViewGroup.LayoutParams? = itemView?.layoutParams

        // Params are replaced only when missing or sized differently, so unchanged cells keep
        // their existing object.
        if (params == null || itemWidth != params.width || itemHeight != params.height) {
            val layoutParams = AbsListView.LayoutParams(itemWidth, itemHeight)
            itemView?.layoutParams = layoutParams
        }
        return itemView
    }

    /**
     * In select mode, the count covers the highest view type id in use.
     */
    override fun getViewTypeCount(): Int {
        // The whiteboard alone still needs 3 because its id is 2. The camera alone needs 2 for id
        // 1.
        return if (option.bIsSelectImage) {
            if (option.bNeedBlankWhiteBoard)
                3
            else
                if (option.bShowCamera) 2 else 1
        } else 1
    }

    fun setBlankWhiteBoardView(placeHolder: View){
        blankWhiteBoardView = placeHolder
    }

    fun setOnItemClickListener(listener: OnItemClick?) {
        itemClickListener = listener
    }

    interface OnItemClick {
        fun onCameraClick()

        fun onBlankWhiteBoardClick()

        fun onSelectionChanged(isPreview: Boolean)
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not drop selections whose paths are
     * gone.
     */
    fun setPictures(pictures: ArrayList<Picture>) {
        this.pictures = pictures
        notifyDataSetChanged()
    }

    /**
     * columnCount must be nonzero, because getView divides by it and takes the remainder.
     */
    fun setGridLayout(columnCount: Int,
                      firstRowPadding: Int,
                      itemSize: Int,
                      lastColumnItemSize: Int) {
        this.columnCount = columnCount
        this.firstRowPadding = firstRowPadding
        this.itemSize = itemSize
        this.lastColumnItemSize = lastColumnItemSize
        notifyDataSetChanged()
    }

    fun setCameraView(placeHolder: View) {
        cameraView = placeHolder
    }
}
