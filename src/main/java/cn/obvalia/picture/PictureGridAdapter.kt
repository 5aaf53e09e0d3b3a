/*
 * Grid adapter for picking local pictures or browsing media, shaped by a SelectLocalPictureOption.
 * In selection mode, the first one or two cells can be a camera view and a blank board view
 * supplied by setters, and later cells map to pictures; otherwise every cell is a picture.
 * PictureView reports taps through OnFlagClick, which toggles entries in selectedPictures and
 * informs the OnItemClick listener. getView sizes each cell from the grid measurements.
 */
package cn.obvalia.picture

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import cn.obvalia.picture.model.SelectLocalPictureOption
import cn.obvalia.picture.utils.AsyncThumbnailLoader
import cn.obvalia.picture.view.PictureView
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption

/**
 * 功能：图片GridView显示的线配器
 */
class PictureGridAdapter(private val context: Context, private val option: SelectLocalPictureOption, private val thumbnailLoader: AsyncThumbnailLoader, columnCount: Int,
                         firstRowPaddingTop: Int,
                         itemSize: Int,
                         lastColumnItemSize: Int) : BaseAdapter(), PictureView.OnFlagClick {

    /**
     * View type values returned by getItemViewType; getViewTypeCount must cover the largest one in
     * use.
     */
    private var TYPE_PICTURE = 0
    private val TYPE_CAMERA = 1
    private val TYPE_BLANK_BOARD = 2
    /**
     * Grid measurements copied from the constructor and replaced by setGridLayout; columnCount
     * must be above zero because getView divides by it.
     */
    private var columnCount:Int = 0
    private var firstRowPaddingTop:Int = 0
    private var itemSize:Int = 0
    private var lastColumnItemSize:Int = 0

    init {
        this.columnCount = columnCount
        this.firstRowPaddingTop = firstRowPaddingTop
        this.itemSize = itemSize
        this.lastColumnItemSize = lastColumnItemSize
    }


    /**
     * 图片列表
     */
    private var pictures = ArrayList<Picture>()

    /**
     * 选中的图片列表
     */
    private val selectedPictures = ArrayList<Picture>()

    /**
     * Caller callbacks for camera and blank board taps and for selection changes, with true from a
     * primary click and false from a secondary one.
     */
    interface OnItemClick {
        fun onBlankBoardClick()
        fun onPictureSelectChanged(canUpdateCount: Boolean)
        fun onCameraClick()
    }

    private var itemClickListener: OnItemClick? = null
    /**
     * Single views shared by the camera and blank board cells; getView returns them as set, so a
     * cell has no view if the setter was never called.
     */
    private var cameraView: View? = null
    private var blankBoardView: View? = null

    /**
     * 设置白板的view
     */
    fun setBlankBoardView(placeHolder: View) {
        this.blankBoardView = placeHolder
    }

    /**
     * 设置显示图片列表
     */
    fun setPictures(pictures: ArrayList<Picture>) {
        this.pictures = pictures
        notifyDataSetChanged()
    }

    /**
     * 设置布局参数
     */
    fun setGridLayout(columnCount: Int,
                      firstRowPaddingTop: Int,
                      itemSize: Int,
                      lastColumnItemSize: Int) {
        this.columnCount = columnCount
        this.firstRowPaddingTop = firstRowPaddingTop
        this.itemSize = itemSize
        this.lastColumnItemSize = lastColumnItemSize
        notifyDataSetChanged()
    }

    /**
     * 设置照相的view
     */
    fun setCameraView(placeHolder: View) {
        this.cameraView = placeHolder
    }

    /**
     * 获取选中的图片列表
     */
    fun getSelectedPictures(): ArrayList<Picture> {
        // Returns the adapter's own list, so changes made by the caller alter the selection shown.
        return selectedPictures
    }

    private fun canSelectMore(): Boolean {
        // A select count of zero or less means no limit; otherwise, with a limit of 3 and 3
        // already chosen, this returns false.
        if (option.mSelectCount <= 0) {
            return true
        }
        return getSelectedPictures().size < option.mSelectCount
    }

    private fun onBlankBoardClick(view: View) {
        itemClickListener?.onBlankBoardClick()
    }

    private fun onCameraClick(view: View) {
        itemClickListener?.onCameraClick()
    }

    private fun isSelected(picture: Picture): Boolean {
        // Selection is matched by path, not object identity, so a new Picture with the same path
        // counts as selected.
        for (saved in selectedPictures) {
            if (saved.path == picture.path) {
                return true
            }
        }
        return false
    }

    private fun removeSelected(picture: Picture): Boolean {
        for (saved in selectedPictures) {
            if (saved.path == picture.path) {
                selectedPictures.remove(saved)
                return true
            }
        }
        return false
    }

    override fun onPrimaryClick(pictureView: PictureView, picture: Picture?, position: Int) {
        // With confirm-select on, the tap opens the full-size viewer on this picture with request
        // code 1000 and the current selection, instead of toggling here.
        if (option.bIsSelectImage) {
            if (option.bNeedConfirmSelect) {
                ShowBigPictureActivity.start(context, pictures, selectedPictures, ShowBigPictureOption()
                        .setCurrentIndex(position)
                        .setSelectable(true)
                        .setDeletable(false)
                        .setMaxSelectCount(option.mSelectCount)
                        .setFromLocal(true), 1000)
            } else {
                if (picture != null && isSelected(picture)) {
                    removeSelected(picture)
                } else {
                    // Single-select mode clears the old choice first, so tapping a new picture
                    // replaces it rather than being refused by the limit.
                    if (option.mSelectCount == 1) {
                        selectedPictures.clear()
                    }
                    // At the limit the picture is not added, yet the grid still redraws and the
                    // listener is still told.
                    if (canSelectMore() && picture != null) {
                        selectedPictures.add(picture)
                    }
                }
                notifyDataSetChanged()
                pictureView.setPictureViewSelected(picture != null && isSelected(picture))
                itemClickListener?.onPictureSelectChanged(true)
            }
        } else {
            // Outside selection mode, the tapped item is played through the video route using its
            // path.
            ARouter.getInstance().build("/media/video/play")
                    .withString("video_path", picture?.path)
                    .navigation()
        }
    }

    /**
     * Same toggle as a primary click, but it never opens the viewer and reports false to the
     * listener.
     */
    override fun onSecondaryClick(pictureView: PictureView, picture: Picture?, position: Int) {
        if (picture != null && isSelected(picture)) {
            removeSelected(picture)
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
        itemClickListener?.onPictureSelectChanged(false)
    }

    override fun getCount(): Int {
        // Extra leading cells exist only in selection mode: camera and blank board together add 2,
        // and either one alone adds 1.
        var extra = 0
        if (option.bIsSelectImage) {
            if (option.bNeedBlankWhiteBoard && option.bShowCamera) {
                extra = 2
            } else if (option.bNeedBlankWhiteBoard || option.bShowCamera) {
                extra = 1
            }
        }
        return pictures.size + extra
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        if (!option.bIsSelectImage) {
            return TYPE_PICTURE
        }
        // With camera and blank board both on, position 0 is the camera, 1 the blank board, and 2
        // onward are pictures.
        return if (position == 0) {
            if (option.bShowCamera) {
                TYPE_CAMERA
            } else {
                if (option.bNeedBlankWhiteBoard) {
                    TYPE_BLANK_BOARD
                } else {
                    TYPE_PICTURE
                }
            }
        } else if (position == 1 && option.bNeedBlankWhiteBoard && option.bShowCamera) {
            TYPE_BLANK_BOARD
        } else {
            TYPE_PICTURE
        }
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View? {
        val type = getItemViewType(position)
        val itemView = if (type == TYPE_PICTURE) {
            val cachedHolder = view?.tag as? PictureViewHolder
            // Recycled views are reused only in selection mode; otherwise each call builds a new
            // PictureView.
            val pictureViewHolder = if (option.bIsSelectImage
                    && cachedHolder != null) {
                cachedHolder
            } else {
                PictureViewHolder(PictureView(context, option, thumbnailLoader))
            }
            val pictureIndex: Int
            if (option.bIsSelectImage) {
                // Subtracts the leading cells counted in getCount, so with both on, position 2
                // maps to picture 0.
                pictureIndex = if (option.bNeedBlankWhiteBoard && option.bShowCamera) {
                    position - 2
                } else if (option.bNeedBlankWhiteBoard || option.bShowCamera) {
                    position - 1
                } else {
                    position
                }
            } else {
                pictureIndex = position
            }
            // A position past the end of pictures leaves the view without a new binding.
            if (pictureIndex < pictures.size) {
                val photo = pictures[pictureIndex]
                pictureViewHolder.pictureView.bindPicture(photo, isSelected(photo), this, pictureIndex)
            }
            pictureViewHolder.pictureView
        } else if (type == TYPE_BLANK_BOARD) {
            blankBoardView?.setOnClickListener { v -> onBlankBoardClick(v) }
            blankBoardView
        } else {
            cameraView?.setOnClickListener { v -> onCameraClick(v) }
            cameraView
        }
        //处理画廊间距
        val adjustPaddingTop = if (position / columnCount == 0) {
            firstRowPaddingTop
        } else {
            0
        }
        itemView?.setPadding(0, adjustPaddingTop, 0, 0)

        // Every columnCount-th cell is the last in its row and takes lastColumnItemSize; with 4
        // columns, that is positions 3, 7 and 11.
        val itemWidth = if ((position + 1) % columnCount == 0) lastColumnItemSize else itemSize
        val itemHeight = itemSize + adjustPaddingTop

        //设置每个itemView的大小
        val lp = itemView?.layoutParams
        if (lp == null || itemWidth != lp.width || itemHeight != lp.height) {
            val layoutParams = AbsListView.LayoutParams(itemWidth, itemHeight)
            itemView?.layoutParams = layoutParams
        }

        return itemView
    }

    override fun getViewTypeCount(): Int {
        // One type when not selecting images; otherwise enough types to cover the highest type
        // value in use (the blank board uses value 2).
        var count = 1
        if (option.bIsSelectImage) {
            if (option.bNeedBlankWhiteBoard) {
                count = 3
            } else if (option.bNeedBlankWhiteBoard || option.bShowCamera) {
                count = 2
            }
        }
        return count
    }

    fun setOnItemClickListener(itemClickListener: OnItemClick?) {
        this.itemClickListener = itemClickListener
    }

    companion object {

        /**
         * The holder stores itself as the view's tag, which is how getView finds it again on a
         * recycled view.
         */
        class PictureViewHolder(val pictureView:PictureView){
            init {
                pictureView.tag = this
            }
        }
    }

}
