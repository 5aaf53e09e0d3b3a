/*
 * Shows a full-screen dialog that fetches a highlight video for a room, call, class and video,
 * plays it with ExoPlayer, and lets the user save it to the album and share it once the proxy
 * cache holds the whole file. Control flows from show() to showShareDialog(). The bind listener
 * looks up the views and calls requestPreface; on success it displays the thumbnail and calls
 * loadVideo, whose result goes through prepareVideo to playUri. Player callbacks then drive
 * onReady and showControls. One main-thread handler runs three self-rescheduling runnables, and
 * dismissing the dialog always ends in releasePlayer, which cancels them and sets the isReleased
 * guard.
 */
package cn.obvalia.junior.afterclass.highlight

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import cn.cydevex.autoclick.AutoClick
import cn.cydevex.web.SingleMediaScanner
import cn.cydevex.webimage.ImageLoaderImpl
import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.utils.VideoCacheFileNameGenerator
import com.obvalia.baselogic.utils.permission.PermissionUtil
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoader
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.AnimationView
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.FileEx
import com.obvalia.utils.dialog.BYDialog
import cn.obvalia.junior.afterclass.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

/**
 * 视频精彩瞬间分享Dialog
 */
class HighLightVideoDialog private constructor(
    private val activity: Activity,
    private val roomId: Long,
    private val callId: Long,
    private val classId: Long,
    private val videoId: Long
) : CacheListener, Player.Listener, SeekBar.OnSeekBarChangeListener {

    /**
     * 分享Dialog
     */
    private var dialog: BYDialog? = null

    /**
     * 弹出Dialog的高度
     */
    private var dialogHeight: Int = 0

    /**
     * 弹出Dialog的宽度
     */
    private var dialogWidth: Int = 0

    /**
     * 视频播放地址
     */
    private var videoUrl: String = ""

    /**
     * 播放器代理服务器
     */
    private var proxyServer: HttpProxyCacheServer? = null

    /**
     * Tapping this starts save-and-share only when the proxy reports videoUrl as fully cached;
     * otherwise it just shows a toast.
     */
    private var shareTextView: TextView? = null
    private var closeShareImageView: ImageView? = null

    /**
     * 第一帧图
     */
    private var thumbnailImageView: CornerImageView? = null

    /**
     * 屏幕中央播放按钮
     */
    private var playImageView: ImageView? = null

    /**
     * 播放过程中控制器布局
     */
    private var playerControlLayout: FrameLayout? = null

    /**
     * 视频封面
     */
    private var videoCoverImageView: ImageView? = null

    /**
     * 加载动画View
     */
    private var loadingAnimationView: AnimationView? = null

    /**
     * 加载中布局
     */
    private var loadingLayout: LinearLayout? = null

    /**
     * 播放按钮是否在播放状态
     */
    private var isPlaying: Boolean = false

    /**
     * 播放器
     */
    private var player: ExoPlayer? = null

    /**
     * 弹窗关闭后播放器已释放
     */
    private var isReleased: Boolean = false

    /**
     * 点击后在播放中短暂显示控制器
     */
    private var saveImageView: View? = null

    /**
     * 播放进度条
     */
    private var playerProgressBar: SeekBar? = null

    /**
     * 播放窗口
     */
    private var playerView: PlayerView? = null

    /**
     * 隐藏播放器控制器
     */
    private val hideControlsRunnable: Runnable = object : Runnable {
        // Posted 2000 ms after a tap on saveImageView while playing. Removing itself also drops
        // any later copies queued by repeated taps: taps at 0 s and 1 s queue two runs, and the
        // run at 2 s cancels the one due at 3 s.
        override fun run() {
            playImageView?.visibility = View.GONE
            playerControlLayout?.visibility = View.GONE
            handler.removeCallbacks(this)
        }
    }

    /**
     * 分享内容
     */
    private var shareMessages = ArrayList<String>()

    /**
     * 播放进度runnable
     */
    private val progressRunnable = object : Runnable {
        // Runs every 500 ms while playing and converts milliseconds to whole seconds for the seek
        // bar, so 12,750 ms becomes 12. With no player it falls back to 1000 ms, which gives 1.
        // Removing pending copies first keeps a double post from starting two chains.
        override fun run() {
            handler.removeCallbacks(this)
            val position = player?.currentPosition ?: 1000L
            playerProgressBar?.progress = position.toInt() / 1000
            handler.postDelayed(this, 500L)
        }
    }

    /**
     * 视频缓存结果查询
     */
    private val cacheRunnable = object : Runnable {
        // Polls every 500 ms until the proxy reports the whole video cached, logs one analytics
        // event, and stops. While proxyServer is still null it counts as not cached, so it keeps
        // rescheduling until releasePlayer removes it.
        override fun run() {
            handler.removeCallbacks(this)
            val isCached = proxyServer?.isCached(videoUrl) ?: false
            if (isCached) {
                UMAnalyticsHelper.onEvent(activity, "Call_Replay_Page", "视频加载成功")
            } else {
                handler.postDelayed(this, 500L)
            }
        }
    }

    /**
     * 主线程Handler
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Only the requested orientation is checked. In portrait the screen size is used as is; any
     * other value, including unspecified, swaps the values so dialogWidth takes the screen height.
     */
    init {
        //按屏幕方向设置弹出框的高度和宽度
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            dialogHeight = AndroidPlatformUtil.getScreenHeight(activity)
            dialogWidth = AndroidPlatformUtil.getScreenWidth(activity)
        } else {
            dialogWidth = AndroidPlatformUtil.getScreenHeight(activity)
            dialogHeight = AndroidPlatformUtil.getScreenWidth(activity)
        }
    }

    /**
     * 下载视频
     *
     * @param url      第一帧图
     * @param otherData Json格式其他须上传的信息
     * @param matchID  匹配ID
     */
    private fun loadVideo(url: String, otherData: JSONObject, matchID: String = "") {
        // The thumbnail URL and the extra JSON from the preface request are passed on; matchID
        // defaults to an empty string.
        HighLightOperation.requestHighLightVideo(
            activity,
            roomId,
            url,
            otherData,
            object : HighLightOperation.OnGetHighLightVideo {
                // Dismissing here also fires the dismiss listener, so the player is released along
                // this path too.
                override fun onError(error: String?) {
                    RendavelToastUtils.showLongToast(error)
                    dialog?.dismiss()
                }

                override fun onSuccess(video: String) {
                    // If the dialog was dismissed before the request returned, preparing is
                    // skipped so no player is built after releasePlayer has run.
                    if (this@HighLightVideoDialog.isReleased) return
                    this@HighLightVideoDialog.videoUrl = video
                    this@HighLightVideoDialog.prepareVideo()
                }
            },
            matchID
        )
    }

    /**
     * 下载或加载视频
     */
    private fun prepareVideo() {
        // The prefix check is case-sensitive, and anything not starting with these two prefixes is
        // treated as a local file path.
        if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
            //在线视频资源直接播放
            UMAnalyticsHelper.onEvent(activity, "Call_Replay_Page", "视频开始加载")

            // Cache polling starts before the proxy is fetched; until then cacheRunnable sees a
            // null proxy and simply reschedules.
            handler.postDelayed(cacheRunnable, 500L)
            // The listener registered here is the one releasePlayer unregisters for the same
            // videoUrl.
            proxyServer = BaseApp.getInstance().getProxyCacheServer(activity)
            //添加缓存监听器
            proxyServer!!.registerCacheListener(this, videoUrl)
            //代理视频地址
            val realUrl = proxyServer!!.getProxyUrl(videoUrl)
            //设置缓存视频的地址
            val uri = Uri.parse(realUrl)
            playUri(uri)
        } else {
            val file = File(videoUrl)
            //本地视频资源直接使用文件地址播放
            val uri = Uri.fromFile(file)
            playUri(uri)
        }
        //初始化播放progress
        playerProgressBar!!.setOnSeekBarChangeListener(this)
    }

    /**
     * 播放结束后显示控制器
     */
    private fun showControls() {
        // Called when playback ends. Clearing isPlaying routes the next play tap to startPlayback,
        // which restarts from 0.
        videoCoverImageView?.visibility = View.VISIBLE
        playImageView?.visibility = View.VISIBLE
        playerControlLayout?.visibility = View.VISIBLE
        playImageView?.setImageResource(R.drawable.icon_video_play)
        isPlaying = false
        handler.removeCallbacks(progressRunnable)
    }

    /**
     * 准备完毕播放
     */
    private fun onReady() {
        // Runs on every STATE_READY, including after seeks, so the bar's max is reset each time.
        // Duration in ms becomes seconds: 95,400 ms gives 95; with no player the fallback of 1000
        // gives 1.
        videoCoverImageView?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
        //停止loading动画
        loadingAnimationView?.clearAnimation()
        //显示播放按钮和控制器
        playImageView?.visibility = View.VISIBLE
        playerControlLayout?.visibility = View.VISIBLE
        //设置播放进度条时长
        val max = player?.duration ?: 1000L
        playerProgressBar?.max = max.toInt() / 1000
    }

    /**
     * 暂停播放
     */
    private fun pausePlayback() {
        // Playback stops but the position is kept; startPlayback still seeks to 0, so tapping play
        // after a pause begins from the start.
        isPlaying = false
        playerView?.showController()
        player?.setPlayWhenReady(false)
        player?.getPlaybackState()
    }

    /**
     * 从头开始播放Video
     */
    private fun startPlayback() {
        isPlaying = true
        playerView?.hideController()
        player?.seekTo(0)
        player?.setPlayWhenReady(true)
        player?.getPlaybackState()
    }

    /**
     * 播放视频
     *
     * @param uri 视频播放地址
     */
    private fun playUri(uri: Uri) {
        // The player is built once and reused; later calls only replace its media source.
        if (player == null) {
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(activity, trackSelectionFactory)
            player = ExoPlayer.Builder(activity).setTrackSelector(trackSelector).build()
            player?.addListener(this)
        }
        //数据生产工厂方法
        val dataSourceFactory =
            DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(activity, "Videoly"))
        //generate media source using the supplied URI and factory methods
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.Builder().setUri(uri).build())

        //绑定播放器到播放窗口
        playerView?.setPlayer(player)
        //设置媒体源
        player?.setMediaSource(mediaSource)
        //准备播放
        player?.prepare()
        //先不要自动开始播放
        player?.setPlayWhenReady(false)
    }

    /**
     * 释放player
     */
    private fun releasePlayer() {
        // isReleased is set first so a late onSuccess from loadVideo is ignored. The proxy is
        // fetched again from BaseApp rather than from the field, so unregistering works even if
        // prepareVideo never ran.
        isReleased = true
        player?.stop()
        player?.release()
        player = null
        handler.removeCallbacks(hideControlsRunnable)
        handler.removeCallbacks(progressRunnable)
        handler.removeCallbacks(cacheRunnable)
        //去掉该缓存的监听器
        BaseApp.getInstance().getProxyCacheServer(activity).unregisterCacheListener(this, videoUrl)
    }

    /**
     * 保存或share按钮点击
     */
    private fun saveAndShare() {
        // Dismissing releases the player first; saveVideo afterwards uses only videoUrl and
        // shareMessages, which survive the release.
        dialog?.dismiss()

        PermissionUtil.requestPermission(
            activity,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), {
                // Saving runs only when permission is granted; the denial callback does nothing.
                if (it) {
                    saveVideo()
                }
            }, {
            }
        )
    }

    /**
     * 显示分享
     */
    private fun showShareDialog() {
        UMAnalyticsHelper.onEvent(activity, "Call_Replay_Page", "分享页面弹出")
        // The dialog uses the sizes chosen in init and cannot be cancelled by back or outside
        // touches, so it closes only through the close button, a request error or a save.
        val builder = BYDialog.Builder(activity)
            .setLayoutRes(R.layout.dialog_highlight_video)
            .setDimAmount(0.6f)
            .setWidthScale(1f)
            .setHeightScale(1f)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setHeight(dialogHeight)
            .setWidth(dialogWidth)
            .setOnBindViewListener { dlg, view, style ->
                shareTextView = view.findViewById(R.id.tv_share)
                closeShareImageView = view.findViewById(R.id.iv_close)
                thumbnailImageView = view.findViewById(R.id.iv_thumbnail)
                videoCoverImageView = view.findViewById(R.id.iv_video_cover)
                playImageView = view.findViewById(R.id.iv_play)
                playerControlLayout = view.findViewById(R.id.fl_player_control)
                loadingAnimationView = view.findViewById(R.id.animation_loading)
                loadingLayout = view.findViewById(R.id.ll_loading)
                saveImageView = view.findViewById(R.id.view_save)
                playerView = view.findViewById(R.id.player_view)
                playerProgressBar = view.findViewById(R.id.seek_bar_progress)

                // All four corners of the thumbnail get the same radius from resources.
                val cornerRadius = ResourcesUtils.getDimension(activity, R.dimen.thumbnail_corner_radius).toInt()
                thumbnailImageView?.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius)

                // The preface request starts as soon as the views are bound; everything after it
                // depends on its success callback.
                HighLightOperation.requestPreface(
                    activity,
                    roomId,
                    callId,
                    classId,
                    videoId,
                    object : HighLightOperation.OnGetHighLightVideoPreface {
                        override fun onError(error: String?) {
                            RendavelToastUtils.showLongToast(error)
                            dlg.dismiss()
                        }

                        override fun onSuccess(
                            prefaceUrl: String,
                            otherData: JSONObject,
                            shareMessages: ArrayList<String>
                        ) {
                            //设置默认分享内容
                            this@HighLightVideoDialog.shareMessages.addAll(shareMessages)
                            this@HighLightVideoDialog.shareMessages.addAll(shareMessages)
                            //设置第一帧图
                            val imageLoader: ImageLoader = ImageLoaderImpl.getInstance()
                            // The player view becomes visible only when the thumbnail load
                            // callback fires.
                            imageLoader.displayImage(
                                prefaceUrl, thumbnailImageView!!
                            ) { _, _, _ -> playerView?.setVisibility(View.VISIBLE) }

                            // The preface image URL is what loadVideo sends as its url argument.
                            loadVideo(prefaceUrl, otherData)
                        }
                    }
                )

                closeShareImageView?.setOnClickListener {
                    dlg.dismiss()
                }

                shareTextView?.setOnClickListener {
                    UMAnalyticsHelper.onEvent(activity, "Call_Replay_Page", "分享按钮点击")
                    // proxyServer stays null until prepareVideo runs, so an early tap always lands
                    // in the toast branch.
                    if (proxyServer?.isCached(videoUrl) == true) {
                        //缓存完成后保存并分享
                        saveAndShare()
                    } else {
                        RendavelToastUtils.showLongToast("视频保存中")
                    }
                }
                // Toggles on isPlaying: pausing shows the cover, controls and play icon and stops
                // progress polling; playing hides them and starts polling.
                playImageView?.setOnClickListener {
                    UMAnalyticsHelper.onEvent(activity, "Call_Replay_Page", "视频点击播放暂停按钮")
                    if (isPlaying) {
                        handler.removeCallbacks(hideControlsRunnable)
                        pausePlayback()
                        //显示视频封面
                        playImageView?.visibility = View.VISIBLE
                        playerControlLayout?.visibility = View.VISIBLE
                        videoCoverImageView?.visibility = View.VISIBLE
                        playImageView?.setImageResource(R.drawable.icon_video_play)
                        handler.removeCallbacks(progressRunnable)
                    } else {
                        // The thumbnail is hidden on the first play and nothing here shows it
                        // again.
                        thumbnailImageView?.visibility = View.GONE
                        startPlayback()
                        //隐藏视频封面
                        videoCoverImageView?.visibility = View.GONE
                        playImageView?.visibility = View.GONE
                        //隐藏视频控制器
                        playerControlLayout?.visibility = View.GONE
                        //更换播放图标
                        playImageView?.setImageResource(R.drawable.icon_video_pause)
                        //加载进度
                        handler.postDelayed(progressRunnable, 500L)
                    }
                }
                // While playing, a tap on this view shows the play button and controls, and
                // hideControlsRunnable hides them again 2 s later.
                saveImageView?.setOnClickListener {
                    if (isPlaying) {
                        playImageView?.visibility = View.VISIBLE
                        playerControlLayout?.visibility = View.VISIBLE
                        handler.postDelayed(hideControlsRunnable, 2000L)
                    }
                }
            }
            .setOnDismissListener {
                // Every way of closing the dialog goes through this listener, so the player and
                // handler callbacks are always cleaned up.
                releasePlayer()
            }

        dialog = builder.show()
    }

    /**
     * 播放器状态改变回调
     *
     * @param playWhenReady 是否播放
     * @param state         播放状态
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        // Idle and buffering are ignored, so the loading layout stays visible until the first
        // STATE_READY.
        when (state) {
            Player.STATE_IDLE -> return
            Player.STATE_BUFFERING -> return
            Player.STATE_READY -> onReady()
            Player.STATE_ENDED -> {
                //视频播放完毕
                showControls()
            }
        }
    }

    /**
     * 播放失败回调
     *
     * @param error 播放失败原因
     */
    override fun onPlayerError(error: PlaybackException) {
        // On error both polls stop and isPlaying is cleared, but view visibility is left
        // unchanged.
        handler.removeCallbacks(progressRunnable)
        handler.removeCallbacks(cacheRunnable)
        isPlaying = false
        UMAnalyticsHelper.onEvent(activity, "Call_Replay_Page", "视频加载失败")
    }

    @AutoClick
    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {

    }

    /**
     * Only drags by the user seek. Progress is in seconds, so 7 seeks to 7000 ms. Updates from
     * progressRunnable have fromUser false, so they do not seek back.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (seekBar != null) {
                player?.seekTo(seekBar.progress * 1000L)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * 保存视频
     */
    private fun saveVideo() {
        // Work runs on the IO dispatcher; any uncaught exception is turned into a failure toast
        // posted to the main thread through the handler.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ ->
            handler.post { RendavelToastUtils.showLongToast("保存视频失败") }
        }) {
            // Above target SDK 28 the cached file goes to the album through FileEx. A null cache
            // file skips the save, but the share dialog still opens.
            if (activity.applicationInfo.targetSdkVersion > 28) {
                val cacheFile =
                    VideoCacheFileNameGenerator.getCacheFile(videoUrl)
                if (cacheFile != null) {
                    FileEx.saveVideoToAlbum(activity, cacheFile)
                }

                withContext(Dispatchers.Main) {
                    HighLightShareDialog.showShareDialog(activity, shareMessages)
                }
            } else {
                // Ensures a trailing slash before adding the folder, so "/storage/emulated/0"
                // becomes "/storage/emulated/0/DCIM/videoly/".
                val rootPath = Environment.getExternalStorageDirectory().path
                val fileHeader: String = if (!rootPath.endsWith("/")) {
                    "$rootPath/"
                } else rootPath
                val outPutPath = "${fileHeader}DCIM/videoly/"
                val folder = File(outPutPath)
                // If the folder cannot be created, the method shows a failure toast and returns
                // without opening the share dialog.
                if (!folder.exists()) {
                    if (! folder.mkdirs()) {
                        withContext(Dispatchers.Main) {
                            RendavelToastUtils.showLongToast("保存视频失败")
                        }
                        return@launch
                    }
                }

                // The file name is derived from videoUrl, so the same video always maps to the
                // same target file.
                val targetFile = File(
                    outPutPath,
                    "${VideoCacheFileNameGenerator.generate(videoUrl)}.mp4"
                )
                // An existing target is not copied again; Kotlin's copyTo without overwrite would
                // throw if the file already existed. The scanner runs only for a newly copied
                // file.
                if (!targetFile.exists()) {
                    val cacheFile =
                        VideoCacheFileNameGenerator.getCacheFile(videoUrl)
                    cacheFile?.copyTo(targetFile)

                    SingleMediaScanner(activity, targetFile)
                }

                withContext(Dispatchers.Main) {
                    HighLightShareDialog.showShareDialog(activity, shareMessages)
                }
            }
        }
    }

    /**
     * The constructor is private, so show() is the only way to create the dialog, and it always
     * goes straight to showShareDialog.
     */
    companion object {
        /**
         * 显示视频弹窗
         */
        fun show(activity: Activity, roomId: Long, callId: Long, classId: Long, videoId: Long) {
            HighLightVideoDialog(activity, roomId, callId, classId, videoId).showShareDialog()
        }
    }
}
