/*
 * Shows the end-of-playback screen for one preview: a banner, replay and finish buttons that call
 * back into the host activity, and a button that reports the preview as played through
 * PreviewOperation. The preview id arrives in the arguments bundle built by newInstance and is
 * read once the view exists. Unless the alternate UI style is active, a tip is shown and the star
 * button's label is filled in asynchronously with the reward count, drawn with an inline star
 * icon.
 */
package com.obvalia.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

import cn.cydevex.webimage.ImageLoaderImpl

import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.preview.model.PreviewOperation
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.toast.RendavelToastUtils

class PreviewPlayEndFragment : Fragment() {

    companion object {
        /**
         * Stores the id under "preview_id" as a Serializable; onViewCreated reads it back with
         * getLong.
         */
        fun newInstance(previewId: Long): PreviewPlayEndFragment {
            val fragment = PreviewPlayEndFragment()
            val bundle = Bundle()
            bundle.putSerializable("preview_id", previewId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 until onViewCreated reads the arguments.
     */
    private var previewId: Long = 0

    private var playController: PreviewPlayController? = null

    private lateinit var bannerView: ImageView
    private lateinit var onceAgainView: TextView
    private lateinit var getStarView: TextView
    private lateinit var doneButton: TextView
    private lateinit var tipView: View

    /**
     * Only inflates and caches the views; listeners and data are set in onViewCreated, after these
     * lateinit fields have been assigned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_preview_play_end, container, false)
        bannerView = view.findViewById(R.id.imvBanner)
        onceAgainView = view.findViewById(R.id.tvOnceAgain)
        getStarView = view.findViewById(R.id.tvGetStar)
        doneButton = view.findViewById(R.id.tvDone)
        tipView = view.findViewById(R.id.vgTip)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle the id falls back to 0.
        previewId = arguments?.getLong("preview_id") ?: 0
        // The host activity must implement PreviewPlayController; when the fragment has no
        // activity the controller stays null and the replay and finish clicks skip the callback.
        playController = activity as PreviewPlayController?

        val imageLoader = ImageLoaderImpl.getInstance()
        imageLoader.displayCompatLocalImage(R.drawable.preview_play_end_banner, bannerView)

        onceAgainView.setOnClickListener {
            UMAnalyticsHelper.onEvent(activity, "Preview_Page", "再听一遍")
            playController?.onReplay()
        }

        doneButton.setOnClickListener {
            UMAnalyticsHelper.onEvent(activity, "Preview_Page", "完成预习")
            playController?.onFinish()
        }

        getStarView.setOnClickListener {
            // Reports completion for the current previewId; success does nothing here, and a
            // failure shows its message as a long toast.
            PreviewOperation.setPreviewPlayFinished(activity, previewId, object : PreviewOperation.OnSetPreviewAudio {
                override fun onSetPreviewAudio() {

                }

                override fun onSetPreviewAudioFailed(msg: String) {
                    RendavelToastUtils.showLongToast(msg)
                }
            })
        }

        // In style 2 the tip is hidden and the reward count is never requested, so the star button
        // keeps its layout text.
        if (UIStyleController.isStyle2()) {
            tipView.visibility = View.GONE
        } else {
            tipView.visibility = View.VISIBLE
            PreviewOperation.getPreviewRewardCount(activity, { starCount ->
                context?.run {
                    // For a 4-character label and a count of 3, the text is "xxxx {ICON} +3":
                    // start is 5 and end is 11, and that range is replaced by the star icon span.
                    // indexOf takes the first occurrence of the placeholder.
                    val originTip = getString(R.string.preview_get_star) + " {ICON} +" + starCount
                    val start = originTip.indexOf("{ICON}")
                    val end = start + "{ICON}".length

                    getStarView.text = SpanUtils.imageSpan(
                        this, originTip, start, end, R.drawable.preview_star_icon
                    )
                }
            }, {
                // On failure the label shows the plain text, with no icon or count.
                context?.run {
                    getStarView.text = getString(R.string.preview_get_star)
                }
            })
        }
    }
}
