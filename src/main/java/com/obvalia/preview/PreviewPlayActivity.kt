/*
 * Shows a paged slideshow of preview pictures with narration audio, loaded for the id passed
 * through ARouter. initData injects mPreviewId and builds the PreviewDetailList, onCreate
 * refreshes it, and onQueryFinish fills the ViewPager, which holds one page per detail plus a
 * final end page. Selecting a page sets currentDetail and plays its Chinese or English clip; when
 * a clip completes, autoAdvanceRunnable moves to the next page one second later and stops at the
 * end page. Reaching the end page sets previewFinished, which onDestroy reports, and rotation
 * rearranges the audio button, the page counter and the full-screen buttons.
 */
package com.obvalia.preview

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.IQueryList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.network.HttpTask
import com.obvalia.preview.model.PreviewDetail
import com.obvalia.preview.model.PreviewDetailList
import com.obvalia.preview.model.PreviewOperation
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.AudioPlayButton
import com.obvalia.talk.baseui.widgets.NavigationBar
import com.obvalia.utils.FileEx
import com.obvalia.utils.PathManager
import me.jessyan.autosize.internal.CustomAdapt
import me.jessyan.autosize.utils.AutoSizeUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the list's query-finished callback, the PreviewPlayController callbacks (onFinish,
 * onReplay, onScreenShot) and CustomAdapt, so AutoSize scales this screen by isBaseOnWidth and
 * getSizeInDp.
 */
@Route(path = "/preview/activtiy/play", name = "预习")
class PreviewPlayActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>(),
    IQueryList.OnQueryFinishListener, PreviewPlayController, CustomAdapt {

    /**
     * Filled from the "preview_id" extra by ARouter.inject in initData; 0 means no id was passed,
     * and initData then returns false without creating detailList.
     */
    @JvmField
    @Autowired(name = "preview_id")
    var mPreviewId = 0L

    private lateinit var viewPager : ViewPager
    private lateinit var mAdapter: FragmentPagerAdapter
    private lateinit var tvPageCount: TextView
    private lateinit var btnAudioPlay: AudioPlayButton
    private lateinit var detailList : PreviewDetailList
    private lateinit var navBar : NavigationBar
    private lateinit var ivFullScreenBack : ImageView
    private lateinit var ivFullScreenDownload : ImageView

    private lateinit var llLanguageSwitchContainer: LinearLayout
    private lateinit var textPlayChinese: TextView
    private lateinit var textPlayEnglish: TextView
    /**
     * Chooses between audio and audioEnglish in updateAudio; updateLanguageVisibility forces it to
     * false when the Chinese clip is empty, so playback falls back to English.
     */
    private var isChineseSelected: Boolean = true

    companion object {}

    /**
     * Delegates to isBaseOnWidth, so both report width-based sizing in portrait and height-based
     * sizing in landscape.
     */
    override fun checkIsBaseOnWidth(): Boolean {
        return isBaseOnWidth()
    }

    override fun getLayoutResId(): Int {
        return R.layout.preview_activity_play
    }

    override fun supportDataBinding(): Boolean {
        return false
    }

    /**
     * The closing layout pass reads the nav bar, audio button, counter and full-screen buttons, so
     * every lookup above must run before it.
     */
    override fun getViews() {
        viewPager = findViewById(R.id.preview_view_pager)
        tvPageCount = findViewById(R.id.preview_page_count)
        btnAudioPlay = findViewById(R.id.preview_audio_play)
        llLanguageSwitchContainer = findViewById(R.id.preview_language_switch)
        textPlayChinese = findViewById(R.id.preview_text_chinese)
        textPlayEnglish = findViewById(R.id.preview_text_english)
        navBar = findViewById(R.id.preview_nav_bar)
        ivFullScreenBack = findViewById(R.id.preview_full_screen_back)
        ivFullScreenDownload = findViewById(R.id.preview_full_screen_download)

        updateLayoutForOrientation()
    }

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        if (mPreviewId == 0L) {
            return false
        }
        detailList = PreviewDetailList(mPreviewId)
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation()
    }

    /**
     * The download action is shown only in style 2, in landscape, on a picture page. With 5
     * details, pages 0 to 4 show it, and page 5, the end page at index itemCount, hides it.
     * Passing 0 to setRightImageResource clears the nav-bar image.
     */
    private fun updateFullScreenButtons() {
        if (!UIStyleController.isStyle2() || !isScreenLandscape()) {
            ivFullScreenDownload.visibility = View.GONE
            navBar.setRightImageResource(0)
        } else {
            if (viewPager.currentItem >= detailList.itemCount()) {
                ivFullScreenDownload.visibility = View.GONE
                navBar.setRightImageResource(0)
            } else {
                ivFullScreenDownload.visibility = View.VISIBLE
                navBar.setRightImageResource(R.drawable.preview_download)
            }
        }
    }

    /**
     * In landscape the nav bar is hidden, the audio button is pinned 30dp from the right edge, and
     * the counter sits bottom-right, 120dp from the right and 30dp from the bottom. In portrait
     * both are centred and the counter sits 400dp below the nav bar. Each branch removes the rules
     * the other branch adds, so repeated rotations never leave conflicting alignment rules on the
     * same params.
     */
    private fun updateLayoutForOrientation() {
        val params =
            btnAudioPlay.layoutParams as RelativeLayout.LayoutParams
        val paramsPageCount = tvPageCount.layoutParams as RelativeLayout.LayoutParams

        updateFullScreenButtons()
        if (isScreenLandscape()) {
            ivFullScreenBack.visibility = View.VISIBLE
            if (UIStyleController.isStyle2()) {
                ivFullScreenDownload.visibility = View.VISIBLE
            }
            navBar.visibility = View.GONE
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.rightMargin = AutoSizeUtils.dp2px(this, 30f)

            paramsPageCount.removeRule(RelativeLayout.BELOW)
            paramsPageCount.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            paramsPageCount.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            paramsPageCount.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            paramsPageCount.rightMargin = AutoSizeUtils.dp2px(this, 120f)
            paramsPageCount.bottomMargin = AutoSizeUtils.dp2px(this, 30f)
            paramsPageCount.topMargin = -1
        } else {
            ivFullScreenBack.visibility = View.GONE
            if (UIStyleController.isStyle2()) {
                ivFullScreenDownload.visibility = View.GONE
            }

            navBar.visibility = View.VISIBLE
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.rightMargin = AutoSizeUtils.dp2px(this, 0f)


            paramsPageCount.addRule(RelativeLayout.BELOW, navBar.id)
            paramsPageCount.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            paramsPageCount.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            paramsPageCount.addRule(RelativeLayout.CENTER_HORIZONTAL)
            paramsPageCount.topMargin = AutoSizeUtils.dp2px(this, 400f)
            paramsPageCount.bottomMargin = -1
            paramsPageCount.rightMargin = -1
        }
    }

    /**
     * Portrait scales against a 375dp width and landscape against a 375dp height.
     */
    override fun isBaseOnWidth(): Boolean = !isScreenLandscape()

    override fun getBaseSizeInDP(): Float = getSizeInDp()

    override fun getSizeInDp(): Float {
        return 375f
    }

    /**
     * The adapter reports 0 pages while the list is empty, otherwise itemCount + 1, and the extra
     * last page is PreviewPlayEndFragment. With 3 details there are 4 pages: positions 0 to 2 show
     * pictures and position 3 is the end page.
     */
    override fun initViews() {
        btnAudioPlay.setPlayingImages(
            intArrayOf(
                R.drawable.preview_audio_1,
                R.drawable.preview_audio_2,
                R.drawable.preview_audio_3
            ),
            R.drawable.preview_audio_3
        )
        btnAudioPlay.reset()
        mAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return if (detailList.itemCount() == 0) {
                    0
                } else detailList.itemCount() + 1
            }

            override fun getItem(position: Int): Fragment {
                if (position < detailList.itemCount()) {
                    return PreviewRecordFragment
                        .newInstance((detailList.itemAt(position) as PreviewDetail).picture)
                }
                return PreviewPlayEndFragment.newInstance(mPreviewId)
            }
        })
        // This listener only refreshes the download button; registerListeners adds a second page
        // listener that handles the audio and the counter.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateFullScreenButtons()
            }
        })
        viewPager.setAdapter(mAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UMAnalyticsHelper.onEvent(this, "Preview_Page", "页面进入")

        // detailList is set in initData only when a preview id was supplied.
        if (::detailList.isInitialized) {
            // The refreshed result is delivered to onQueryFinish through the listener registered
            // in registerListeners.
            detailList.refresh()
        }
    }

    /**
     * A finished preview is reported through PreviewOperation with empty callbacks, so success and
     * failure are both ignored; leaving early only logs an analytics event.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (previewFinished) {
            PreviewOperation.setPreviewPlayFinished(this, mPreviewId, object : PreviewOperation.OnSetPreviewAudio {
                override fun onSetPreviewAudio() {

                }

                override fun onSetPreviewAudioFailed(msg: String) {

                }

            })
        } else {
            UMAnalyticsHelper.onEvent(this, "Preview_Page", "没有预习完退出")
        }
        if (::detailList.isInitialized) {
            detailList.unregisterOnQueryFinishedListener(this)
        }
    }

    override fun onFinish() {
        finish()
    }


    /**
     * Set when the end page is selected and never cleared, so a user who reaches the end, goes
     * back and then leaves still counts as finished.
     */
    private var previewFinished = false
    private var currentDetail : PreviewDetail? = null

    /**
     * A single shared instance, so removeCallbacks can cancel the advance that onPlayComplete
     * posted.
     */
    private val autoAdvanceRunnable = Runnable {
        autoAdvance()
    }

    /**
     * Runs one second after a clip ends, so it first checks that the activity still exists. From
     * the last picture (itemCount - 1) it moves to the end page, and on the end page it does
     * nothing.
     */
    private fun autoAdvance() {
        if (isDestroy()) return
        var position = viewPager.currentItem
        if (position >= detailList.itemCount()) {
            return
        }
        ++position
        viewPager.setCurrentItem(position)
    }

    /**
     * Hides the button when the selected language has no clip. With autoPlay, a click is posted
     * 200 ms later to start playback, after the button has its new URL.
     */
    private fun updateAudio(autoPlay: Boolean) {
        val audio = if (isChineseSelected) currentDetail?.audio else currentDetail?.audioEnglish
        if (!TextUtils.isEmpty(audio)) {
            btnAudioPlay.visibility = View.VISIBLE
            btnAudioPlay.setAudioUrl(audio)
            if (autoPlay) {
                btnAudioPlay.postDelayed(object : Runnable {
                    override fun run() {
                        btnAudioPlay.performClick()
                        btnAudioPlay.removeCallbacks(this)
                    }
                }, 200)
            }
        } else {
            btnAudioPlay.visibility = View.GONE
        }
    }

    /**
     * Each page change cancels any pending auto-advance and stops playback before loading the new
     * page's clip, so a clip from the previous page can never push the pager past the page the
     * user chose.
     */
    override fun registerListeners() {
        detailList.registerOnQueryFinishListener(this)
        viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                btnAudioPlay.removeCallbacks(autoAdvanceRunnable)
                if (btnAudioPlay.isPlaying()) {
                    pauseAudio()
                }
                if (position < detailList.itemCount()) {
                    // The counter is 1-based: position 0 of 5 details shows "1 / 5".
                    tvPageCount.text = "${position + 1} / ${detailList.itemCount()}"
                    currentDetail = detailList.itemAt(position) as PreviewDetail
                    updateAudio(true)
                    tvPageCount.visibility = View.VISIBLE
                } else {
                    // The end page has no audio or counter, so both are hidden here.
                    previewFinished = true
                    btnAudioPlay.visibility = View.GONE
                    tvPageCount.visibility = View.GONE
                }
            }
        })
        btnAudioPlay.setAudioStatusListener(object : AudioPlayButton.AudioStatusListener {
            override fun onStartPlay(isOriginRecord: Boolean): Boolean {
                return true
            }

            // Schedules autoAdvance 1000 ms after playback ends; a page change or language switch
            // before then cancels it.
            override fun onPlayComplete(button: AudioPlayButton?) {
                btnAudioPlay.postDelayed(autoAdvanceRunnable, 1000)
            }
        })

        // Both language buttons restyle the switch and replay the current page in the chosen
        // language through updateLanguageSwitch.
        textPlayEnglish.setOnClickListener {
            isChineseSelected = false
            updateLanguageSwitch()
        }

        textPlayChinese.setOnClickListener {
            isChineseSelected = true
            updateLanguageSwitch()
        }
        ivFullScreenBack.setOnClickListener {
            finish()
        }
        ivFullScreenDownload.setOnClickListener {
            downloadCurrentPreview()
        }

        // The nav-bar right image delegates to the floating download button, so both paths run
        // downloadCurrentPreview.
        navBar.setOnRightViewClickListener {
            ivFullScreenDownload.performClick()
        }
    }

    /**
     * Does nothing on the end page. Otherwise the current picture is downloaded into the picture
     * directory as the detail id plus ".jpg", and the result goes to saveDownloadedPicture.
     */
    private fun downloadCurrentPreview() {
        if (detailList.itemCount() <= viewPager.currentItem) {
            return
        }

        val detail = detailList.itemAt(viewPager.currentItem) as PreviewDetail
        val path = PathManager.getInstance().getPicDir() + detail.id + ".jpg"
        val activity = this@PreviewPlayActivity

        HttpTaskBuilder(detail.picture)
            .setType("download")
            .setDownloadPath(path)
            .setListener { task ->
                saveDownloadedPicture(activity, path, task)
            }
            .execute()
    }

    /**
     * On a failed download only the error toast is shown. On success the file is copied to the
     * album on the IO dispatcher, and the confirmation toast is switched back to the main thread.
     */
    private fun saveDownloadedPicture(
        activity: PreviewPlayActivity,
        path: String,
        task: HttpTask
    ) {
        val response = task.result
        if (!response.success) {
            RendavelToastUtils.showLongToast(response.errorMessage())
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            FileEx.saveVideoToAlbum(activity, File(path))
            withContext(Dispatchers.Main) {
                RendavelToastUtils.showLongToast(
                    activity.getString(R.string.preview_saved_to_album)
                )
            }
        }
    }

    /**
     * The screen stays awake only while the activity is in the foreground; onPause clears the flag
     * and stops the audio.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        pauseAudio()
    }

    @SuppressLint("SetTextI18n")
    override fun onQueryFinish(success: Boolean, isFinished: Boolean, errorMessage: String?) {
        if (!success) {
            return
        }
        if (detailList.itemCount() > 0) {
            mAdapter.notifyDataSetChanged()
            viewPager.setCurrentItem(0, true)
            tvPageCount.text = "1 / ${detailList.itemCount()}"
            currentDetail = detailList.itemAt(0) as PreviewDetail
            updateLanguageVisibility(currentDetail)
            updateAudio(true)
        }
    }

    private fun pauseAudio() {
        btnAudioPlay.stopPlaying(true)
    }


    override fun onScreenShot(screenshotPath: String?, generateSuffix: String, qrCodeUrl: String) { }
    /**
     * Stops the audio and returns to page 0; coming from another page, this fires onPageSelected,
     * which loads and autoplays the first clip.
     */
    override fun onReplay() {
        pauseAudio()
        viewPager.setCurrentItem(0, true)
    }

    /**
     * Style 2 never changes the switch. Otherwise the switch is hidden when either clip is missing
     * or both are the same. An empty Chinese clip also forces English: with audio empty and
     * audioEnglish set, the switch is hidden and isChineseSelected becomes false.
     */
    private fun updateLanguageVisibility(detail : PreviewDetail?) {
        if (UIStyleController.isStyle2()) {
            return
        }
        if (TextUtils.isEmpty(detail?.audio) ||
            TextUtils.isEmpty(detail?.audioEnglish) ||
            detail?.audio == detail?.audioEnglish) {
            llLanguageSwitchContainer.visibility = View.GONE
            if (TextUtils.isEmpty(detail?.audio)) {
                isChineseSelected = false
            }
        } else {
            llLanguageSwitchContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Gives the chosen language the selected colour and background and the other the normal ones.
     */
    private fun updateLanguageSwitch() {
        if (isChineseSelected) {
            textPlayChinese.setTextColor(ResourcesUtils.getColor(this, R.color.preview_language_text_selected))
            textPlayChinese.setBackgroundResource(R.drawable.preview_language_bg_selected)
            textPlayEnglish.setTextColor(ResourcesUtils.getColor(this, R.color.preview_language_text_normal))
            textPlayEnglish.setBackgroundResource(R.drawable.preview_language_bg_normal)
        } else {
            textPlayEnglish.setTextColor(ResourcesUtils.getColor(this, R.color.preview_language_text_selected))
            textPlayEnglish.setBackgroundResource(R.drawable.preview_language_bg_selected)
            textPlayChinese.setTextColor(ResourcesUtils.getColor(this, R.color.preview_language_text_normal))
            textPlayChinese.setBackgroundResource(R.drawable.preview_language_bg_normal)
        }
        // Cancels any pending auto-advance and stops the current clip before autoplaying the same
        // page in the new language.
        btnAudioPlay.removeCallbacks(autoAdvanceRunnable)
        if (btnAudioPlay.isPlaying()) {
            pauseAudio()
        }
        updateAudio(true)
    }
}
