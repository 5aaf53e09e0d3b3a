package cn.obvalia.picture.local

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.obvalia.picture.PictureGridAdapter
import cn.obvalia.picture.R
import cn.obvalia.picture.model.Bucket
import cn.obvalia.picture.model.SelectLocalPictureOption
import cn.obvalia.picture.utils.AsyncThumbnailLoader
import cn.obvalia.picture.utils.LoadPictureTask
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.utils.permission.PermissionUtil
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.utils.AndroidPlatformUtil

/**
 * The grid of the device's pictures (or videos) that SelectLocalPicturesActivity hosts. It reads
 * "option" and "permission_message" from its arguments and reports the choice, a cancel or the
 * camera cell to the callback its host sets.
 */
@Route(path = "/image_select/fragment/select/picture")
class SelectLocalPicturesFragment : Fragment(), SelectLocalCallbackContainer, PictureGridAdapter.OnItemClick,
    LoadPictureTask.LoadPictureListener {

    private var callback: SelectLocalCallback? = null
    private lateinit var option: SelectLocalPictureOption
    private lateinit var thumbnailLoader: AsyncThumbnailLoader
    private lateinit var adapter: PictureGridAdapter
    private lateinit var confirmButton: TextView
    private var loadTask: LoadPictureTask? = null

    override fun setCallback(callback: SelectLocalCallback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.picture_fragment_select_local, container, false)
        option = arguments?.getSerializable("option") as? SelectLocalPictureOption ?: SelectLocalPictureOption()
        thumbnailLoader = AsyncThumbnailLoader(requireContext())

        // Cells fill the width; the last column takes what integer division leaves over.
        val spacing = AndroidPlatformUtil.dpToPx(2, requireContext())
        val width = AndroidPlatformUtil.getScreenWidth(requireContext())
        val itemSize = (width - spacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT
        val lastColumnItemSize = width - spacing * (COLUMN_COUNT - 1) - itemSize * (COLUMN_COUNT - 1)
        adapter = PictureGridAdapter(requireContext(), option, thumbnailLoader, COLUMN_COUNT, 0, itemSize, lastColumnItemSize)
        adapter.setCameraView(inflater.inflate(R.layout.picture_item_camera, null))
        adapter.setBlankBoardView(inflater.inflate(R.layout.picture_item_blank_board, null))
        adapter.setOnItemClickListener(this)

        val grid = root.findViewById<GridView>(R.id.picture_local_grid)
        grid.numColumns = COLUMN_COUNT
        grid.horizontalSpacing = spacing
        grid.verticalSpacing = spacing
        grid.adapter = adapter

        confirmButton = root.findViewById(R.id.picture_local_confirm)
        confirmButton.setOnClickListener { callback?.onPicturesSelected(ArrayList(adapter.getSelectedPictures())) }
        root.findViewById<View>(R.id.picture_local_cancel).setOnClickListener { callback?.onCancel() }
        updateConfirmText()

        loadPictures()
        return root
    }

    /** Reading the media store needs storage access; without it the grid stays empty. */
    private fun loadPictures() {
        val activity = activity ?: return
        PermissionUtil.requestPermission(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), { granted ->
            if (granted && isAdded) {
                loadTask = LoadPictureTask(activity.contentResolver, option.bIsSelectImage, this)
                loadTask?.start()
            }
        }, null)
    }

    override fun onPicturesLoaded(pictures: ArrayList<Picture>, buckets: ArrayList<Bucket>) {
        adapter.setPictures(pictures)
    }

    override fun onBlankBoardClick() {
        // The blank white board comes back as one picture without an address.
        callback?.onPicturesSelected(arrayListOf(Picture("", false)))
    }

    override fun onPictureSelectChanged(canUpdateCount: Boolean) {
        updateConfirmText()
    }

    override fun onCameraClick() {
        callback?.onCameraSelected()
    }

    /** "Done", or "Done(2/9)" with a limit and "Done(2)" without one, once something is chosen. */
    private fun updateConfirmText() {
        val count = adapter.getSelectedPictures().size
        val done = getString(R.string.picture_done)
        confirmButton.text = when {
            count == 0 -> done
            option.mSelectCount > 0 -> "$done($count/${option.mSelectCount})"
            else -> "$done($count)"
        }
    }

    /**
     * The big-picture preview (request 1000) hands back the whole selection; with "send" it is the
     * final choice.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PREVIEW_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val selected = data.getSerializableExtra("selected_pics") as? ArrayList<*> ?: return
        adapter.getSelectedPictures().clear()
        selected.filterIsInstance<Picture>().forEach { adapter.getSelectedPictures().add(it) }
        adapter.notifyDataSetChanged()
        updateConfirmText()
        if (data.getBooleanExtra("send", false)) {
            callback?.onPicturesSelected(ArrayList(adapter.getSelectedPictures()))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadTask?.cancel()
        thumbnailLoader.release()
    }

    companion object {
        private const val COLUMN_COUNT = 4

        /** The request code PictureGridAdapter opens the preview with. */
        private const val PREVIEW_REQUEST_CODE = 1000
    }
}
