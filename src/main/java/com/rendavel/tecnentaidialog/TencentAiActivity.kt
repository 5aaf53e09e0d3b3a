/*
 * Runs a voice conversation screen for a course. Once the audio permission is granted, the view
 * model fetches room data, and its arrival makes the RTC engine enter the room. The engine's
 * listener callbacks then drive three LiveData values (animation state, bottom bar state,
 * subtitle) that the Compose content observes. Pause and resume set isPaused and isBackground,
 * whose observers mute or unmute local and remote audio. The engine is torn down, listener cleared
 * first, when the view model reports a stop result or in onDestroy.
 */
package com.rendavel.tecnentaidialog

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.libtencentai.interfaces.IRtcEngine
import com.rendavel.libtencentai.interfaces.IRtcEngineListener
import com.rendavel.libtencentai.model.CustomMessage
import com.rendavel.libtencentai.model.LocalExitRoomReason
import com.rendavel.libtencentai.model.RemoteExitRoomReason
import com.rendavel.libtencentai.model.RtcEngineParams
import com.rendavel.tecnentaidialog.model.AiLottieState
import com.rendavel.tecnentaidialog.model.BottomState
import com.rendavel.tecnentaidialog.utils.TenAiSoundHelper
import com.rendavel.tecnentaidialog.viewmodel.TencentAiViewModel
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.utils.permission.PermissionUtil
import com.obvalia.compose.activity.RendaVelBaseComposeActivity
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.LogEx
import me.jessyan.autosize.internal.CustomAdapt

/**
 * Opened by route; the kid, secid and lessonid extras fill the three fields below, and each keeps
 * 0 when its extra is absent.
 */
@Route(path = "/ai/dialog/activity")
class TencentAiActivity : RendaVelBaseComposeActivity(), IRtcEngineListener, CustomAdapt {

    @JvmField
    @Autowired(name = "kid")
    var courseId = 0L

    @JvmField
    @Autowired(name = "secid")
    var sectionId = 0L

    @JvmField
    @Autowired(name = "lessonid")
    var lessonId = 0L

    /**
     * Null before initData and again after either teardown path, so every use goes through a safe
     * call and does nothing once the room is left.
     */
    internal var rtcEngine: IRtcEngine? = null
    private var isPad = false
    /**
     * Measured in initData and read only by getSizeInDp when the device is a pad.
     */
    private var displayHeight = 0
    private var displayWidth = 0
    internal val viewModel: TencentAiViewModel by lazy {
        val application: Application = BaseApp.getApplication()
        RendaVelViewModel.create(application, this, TencentAiViewModel::class.java, this)
    }
    /**
     * Empty until a remote user enters; the background observer touches remote audio only while
     * this is non-empty.
     */
    internal var remoteUserId = ""

    /**
     * Null means no known robot state; the message handler resets it to null for unrecognized
     * states.
     */
    internal val aiLottieState = MutableLiveData<AiLottieState?>()
    private val bottomState = MutableLiveData<BottomState?>()
    private val subtitleText = MutableLiveData<String?>()
    /**
     * Starts false; onPause and onResume always change this and isBackground together.
     */
    internal val isPaused = MutableLiveData(false)
    private val isBackground = MutableLiveData(false)

    override fun initData(): Boolean {
        // Injection must come first so courseId, sectionId and lessonId hold the route extras
        // before initViews reads courseId.
        ARouter.getInstance().inject(this)
        rtcEngine = IRtcEngine.create(this)
        // The listener is set before any room is entered, so all room callbacks below reach this
        // activity.
        rtcEngine?.setListener(this)
        isPad = AndroidPlatformUtil.isPad(this)
        displayHeight = AndroidPlatformUtil.getScreenHeight(this)
        displayWidth = AndroidPlatformUtil.getScreenWidth(this)
        // Paired with release in onDestroy; playTip is called whenever a turn ends.
        TenAiSoundHelper.getInstance().init()
        return true
    }

    override fun initViews() {
        // Course types 5, 1 and 2 pick 4 on the global channel and 1 otherwise; any other type,
        // for example 3, picks 2.
        val type = if (listOf(5, 1, 2).contains(KidDefinition.getCourseType(courseId))) {
            if (isPfGlobal) 4 else 1
        } else 2
        // Denying the audio permission closes the screen without contacting the view model.
        PermissionUtil.requestPermissions(this, arrayOf(PermissionUtil.kAudioPermission), HashMap()) { success ->
            if (success) {
                // Stays CONNECTING until onEnterRoom sets IDLE.
                bottomState.value = BottomState.CONNECTING
                // The conversation (scene of the course, role by type) starts once the app id is back.
                viewModel.fetchSdkAppId(courseId, LoadLessonAction(this, type))
            } else finish()
        }
    }

    override fun registerListeners() {
        // Each non-null emission enters the room with its id, user, signature and app id; a null
        // emission is ignored.
        viewModel.roomData.observe(this) { roomData ->
            roomData?.let {
                rtcEngine?.enterRoom(RtcEngineParams(it.roomId, it.userId, it.userSig, it.sdkAppId))
            }
        }
        // A false result leaves the room open; on true the listener is cleared before exiting so
        // no callbacks arrive during exit, then the engine is dropped and the screen finishes.
        viewModel.stopResult.observe(this) { exit ->
            if (exit) {
                rtcEngine?.setListener(null) // 设置IRtcEngineListener为null
                rtcEngine?.exitRoom()
                rtcEngine = null // 置空引擎
                finish()
            }
        }
        isPaused.observe(this) { paused ->
            if (paused) rtcEngine?.unmuteLocalAudio() else rtcEngine?.muteLocalAudio()
        }
        // Only the remote user's audio follows the background flag.
        isBackground.observe(this) { background ->
            if (background) {
                if (!remoteUserId.isNullOrEmpty()) rtcEngine?.muteRemoteAudio(remoteUserId)
            } else {
                if (!remoteUserId.isNullOrEmpty()) rtcEngine?.unmuteRemoteAudio(remoteUserId)
            }
        }
    }

    override fun onFirstAudioFrame(audioContext: String?) {
        LogEx.debug("首個遠端音頻幀接收完成： $audioContext")
    }

    /**
     * Messages are routed by sender prefix, and senders matching neither prefix are ignored.
     * Non-empty text from either side replaces the subtitle; empty text keeps the previous one.
     */
    override fun onRecvCustomMessage(sender: String, message: CustomMessage) {
        if (sender.startsWith("rtc_robot")) {
            if (!TextUtils.isEmpty(message.text)) subtitleText.value = message.text
            LogEx.debug("robot type = " + message.type + ", state = " + message.state + ", end = " + message.end)
            // A finished type 10000 robot message ends its turn: animation goes to END_SPEAK, the
            // bottom bar to LISTENING, and a tip plays.
            if (message.type == 10000 && message.end) {
                // Each assignment is guarded so observers get no repeated emission of the same
                // state and the log prints once per change.
                if (aiLottieState.value != AiLottieState.END_SPEAK) {
                    LogEx.info("机器人结束说话")
                    aiLottieState.value = AiLottieState.END_SPEAK
                }
                bottomState.value = BottomState.LISTENING
                TenAiSoundHelper.getInstance().playTip()
            }
            // For type 10001, state 2 maps to THINKING, 3 to START_SPEAK, and any other value
            // clears the state to null.
            if (message.type == 10001) {
                when (message.state) {
                    2 -> {
                        if (aiLottieState.value != AiLottieState.THINKING) {
                            LogEx.info("机器人思考中")
                            aiLottieState.value = AiLottieState.THINKING
                        }
                    }

                    3 -> {
                        if (aiLottieState.value != AiLottieState.START_SPEAK) {
                            LogEx.info("机器人开始说话")
                            aiLottieState.value = AiLottieState.START_SPEAK
                        }
                    }

                    else -> {
                        if (aiLottieState.value != null) {
                            aiLottieState.value = null
                            LogEx.info("机器人状态未知")
                        }
                    }
                }
            }
        } else if (sender.startsWith("rtc_user")) {
            LogEx.debug("user type = " + message.type + ", end = " + message.end)
            if (!TextUtils.isEmpty(message.text)) subtitleText.value = message.text
            // A finished type 10000 user message returns the bottom bar to IDLE and plays the tip.
            if (message.type == 10000 && message.end) {
                bottomState.value = BottomState.IDLE
                TenAiSoundHelper.getInstance().playTip()
            }
        }
    }

    override fun onError(errCode: Int, errorMsg: String?, extra: Bundle?) {
        LogEx.debug("onError : errCode = $errCode, errorMsg = $errorMsg")
    }

    override fun onEnterRoom(@LocalExitRoomReason result: Long) {
        // Set whatever the result value is.
        bottomState.value = BottomState.IDLE
        LogEx.debug("onEnterRoom : result = $result");
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        // A null id is stored as empty, which the background observer treats as no remote user.
        remoteUserId = userId.orEmpty()
        LogEx.debug("遠端用戶進入房間： $userId")
    }

    override fun onExitRoom(reason: Int) {
        LogEx.debug("本地用戶離開房間： $reason")
    }

    override fun onRemoteUserLeaveRoom(userId: String?, @RemoteExitRoomReason reason: Int) {
        // Cleared whichever user left, so later background changes no longer touch remote audio.
        remoteUserId = ""
        LogEx.debug("遠端用戶離開房間： $userId")
    }

    override fun onSendFirstLocalAudioFrame() {
        LogEx.debug("首個本地音頻幀發送完成")
    }

    override fun onDestroy() {
        // Same order as the stop observer; if that already ran, rtcEngine is null and these calls
        // do nothing.
        rtcEngine?.setListener(null)
        rtcEngine?.exitRoom()
        rtcEngine = null
        super.onDestroy()
        TenAiSoundHelper.getInstance().release()
    }

    override fun onPause() {
        super.onPause()
        // The screen may sleep while paused; onResume sets the flag again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isPaused.value = true
        isBackground.value = true
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isPaused.value = false
        isBackground.value = false
    }

    /**
     * True only for this exact channel string; it selects type 4 in initViews and the mia role in
     * openAiChatPage.
     */
    internal val isPfGlobal get() = BaseApp.getInstance().getChannel() == "palfih-global"

    @Composable
    internal fun showLottieTeacher(@RawRes animId: Int = R.raw.tecnentaidialog_teacher_leo) {
        val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(animId))
        // loops forever
        val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier,
        )
    }

    @Composable
    override fun SetComposeContent() {
        // Each LiveData becomes Compose state, so values set from listener callbacks recompose the
        // layout.
        val state = aiLottieState.observeAsState()
        val bottom = bottomState.observeAsState()
        val subtitle = subtitleText.observeAsState()
        val paused = isPaused.observeAsState()
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            ConstraintLayoutContent(this, this@TencentAiActivity, paused, subtitle, state, bottom)
        }
    }

    internal fun openAiChatPage() {
        // Role comes from course type: 3 gives leo, otherwise mia on the global channel and lulu
        // elsewhere; section, lesson and the course's scene are appended as query parameters.
        RouterConstants.navigate(this, RendaVelShareUrlSuffix.getBaseUrl(false) + "/kid/chat/ai-chat-stream/?hide_close_button=1&rendavel_fullscreen=1&role=${if (KidDefinition.getCourseType(courseId) == 3) "leo" else if (isPfGlobal) "mia" else "lulu"}&secid=$sectionId&lessonid=$lessonId&scene=${KidDefinition.getScene(courseId, false)}")
    }

    override fun isBaseOnWidth(): Boolean = true
    /**
     * Phones use a fixed 375. On pads the width is divided by the height ratio to 812: a 1024 by
     * 1366 screen gives 1366/812 ≈ 1.682 and 1024/1.682 ≈ 608.8.
     */
    override fun getSizeInDp(): Float {
        return if (isPad) {
            displayWidth / (displayHeight.toFloat() / 812)
        } else 375F
    }

    /**
     * Delegates to isBaseOnWidth, so sizing is always width based.
     */
    override fun checkIsBaseOnWidth(): Boolean = isBaseOnWidth
    override fun getBaseSizeInDP(): Float {

        // 这里直接返回sizeInDp就行了
        return sizeInDp.also {
            LogEx.info("base size in dp: $it")
        }
    }
}
