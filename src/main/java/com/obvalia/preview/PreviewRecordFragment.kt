/*
 * Shows a single preview picture. newInstance stores the image reference in the arguments, and
 * once the view exists onViewCreated reads it back and hands it to the shared image loader, which
 * draws it into the ImageView inflated in onCreateView.
 */
package com.obvalia.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

import cn.cydevex.webimage.ImageLoaderImpl

class PreviewRecordFragment : Fragment() {

    companion object {
        /**
         * The picture is stored as a Serializable under "picture" and read back with getString.
         */
        fun newInstance(picture: String): PreviewRecordFragment {
            val fragment = PreviewRecordFragment()
            val bundle = Bundle()
            bundle.putSerializable("picture", picture)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var picture: String? = null

    private lateinit var pictureView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_preview_record, container, false)
        pictureView = view.findViewById(R.id.imvPicture)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays null when the fragment has no arguments bundle.
        picture = arguments?.getString("picture")

        val imageLoader = ImageLoaderImpl.getInstance()
        imageLoader.displayImage(picture, pictureView)
    }
}
