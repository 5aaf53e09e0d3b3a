/*
 * Drives a course homepage with two tabs: an appointment tab with one horizontal list, and a
 * record tab that steps from levels to units to records. Each of the four list models loads
 * through refresh() and answers through its registered update listener; the handler fills the
 * matching adapter and switches which RecyclerViews and the empty view are shown. The record-side
 * handlers return early while the appointment container is visible. Level and unit taps arrive as
 * events that narrow unitList and recordList. While resumed, the appointment list reloads every 30
 * seconds and a looping voice track plays, and onPause stops both.
 */
package com.obvalia.intensive_reading

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cydevex.ResourcesUtils
import cn.cydevex.offlinepackage.OfflinePkgManager
import cn.cydevex.util.PlaySoundUtil
import cn.cydevex.web.VoicePlayer

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.intensive_reading.adapter.HorizonSpaceItemDecoration
import com.obvalia.intensive_reading.adapter.InteractivePictureBookAppointmentAdapter
import com.obvalia.intensive_reading.adapter.InteractivePictureBookLevelAdapter
import com.obvalia.intensive_reading.adapter.InteractivePictureBookRecordAdapter
import com.obvalia.intensive_reading.adapter.InteractivePictureBookUnitAdapter
import com.obvalia.intensive_reading.databinding.IntensiveReadingActivityInteractivePictureBookHomepageNewBinding
import com.obvalia.intensive_reading.dialog.AppointmentMessageDlg
import com.obvalia.intensive_reading.dialog.AppointmentTipsDlg
import com.obvalia.intensive_reading.model.InteractivePictureBookAppointment
import com.obvalia.intensive_reading.model.InteractivePictureBookAppointmentList
import com.obvalia.intensive_reading.model.InteractivePictureBookAppointmentRecord
import com.obvalia.intensive_reading.model.InteractivePictureBookLevelList
import com.obvalia.intensive_reading.model.InteractivePictureBookRecordList
import com.obvalia.intensive_reading.model.InteractivePictureBookRecordUnitList
import com.obvalia.intensive_reading.model.InteractivePictureBookRecordUnitModel
import com.obvalia.intensive_reading.operation.InteractionPictureBookOperation
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.utils.ViewMoveUtil
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil

import org.json.JSONObject

/**
 * Reached through ARouter at this path; the course id travels as the "kid" extra and is injected
 * into courseId by initData.
 */
@Route(path = "/intensive/reading/activity/homepage")
class InteractivePictureBookHomepageActivity :
    InteractivePictureBookBaseActivity<IntensiveReadingActivityInteractivePictureBookHomepageNewBinding>() {
    /**
     * All lateinit list models are assigned only in getViews, so touching any of them before
     * getViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var appointmentList: InteractivePictureBookAppointmentList
    private lateinit var unitList: InteractivePictureBookRecordUnitList

    /**
     * Filled by ARouter.inject in initData; it stays 0 when the extra is absent, and initData then
     * returns false.
     */
    @JvmField
    @Autowired(name = "kid")
    var courseId: Long = 0

    private lateinit var recordList: InteractivePictureBookRecordList
    private lateinit var levelList: InteractivePictureBookLevelList
    private lateinit var appointmentListAdapter: InteractivePictureBookAppointmentAdapter
    private lateinit var recordListAdapter: InteractivePictureBookRecordAdapter
    private lateinit var unitListAdapter: InteractivePictureBookUnitAdapter
    private lateinit var levelListAdapter: InteractivePictureBookLevelAdapter
    /**
     * Maps a level index to the unit position last tapped in that level, so reopening the level
     * reselects it. For example, tapping unit 2 while level 3 is open stores 3 to 2.
     * updateUnitList falls back to position 0 when there is no entry or the stored position is
     * past the end.
     */
    private val levelUnitSelection = HashMap<Int, Int>()

    /**
     * One shared instance, so removeCallbacks in onPause and scheduleAppointmentRefresh can cancel
     * exactly the runnable that was posted. Passing the activity lets refreshAppointments check
     * whether it is destroyed.
     */
    private val refreshRunnable = Runnable { refreshAppointments(this) }

    override fun getLayoutResId(): Int {
        return R.layout.intensive_reading_activity_interactive_picture_book_homepage_new
    }

    override fun showBlackStatusBar(): Boolean {
        return false
    }

    override fun hideStatusBar(): Boolean {
        return true
    }

    /**
     * Injection has to come first, because the return value depends on the injected courseId. It
     * is false when "kid" was missing or equal to 0.
     */
    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        OfflinePkgManager.setOfflineEnable(true)
        return courseId != 0L
    }

    override fun initViews() {
        // All four lists scroll horizontally with a fixed gap between items. The gap comes from
        // item_space, except the level list, which uses level_item_space.
        this.mBindingView.rvAppointment.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        appointmentListAdapter = InteractivePictureBookAppointmentAdapter(this, ArrayList())
        this.mBindingView.rvAppointment.adapter = appointmentListAdapter
        this.mBindingView.rvAppointment.addItemDecoration(
            HorizonSpaceItemDecoration(
                ResourcesUtils.getDimension(
                    this,
                    R.dimen.item_space
                ).toInt()
            )
        )

        this.mBindingView.rvUnit.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        unitListAdapter = InteractivePictureBookUnitAdapter(this, ArrayList())
        this.mBindingView.rvUnit.adapter = unitListAdapter
        this.mBindingView.rvUnit.addItemDecoration(
            HorizonSpaceItemDecoration(
                ResourcesUtils.getDimension(
                    this,
                    R.dimen.item_space
                ).toInt()
            )
        )

        this.mBindingView.rvRecord.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recordListAdapter = InteractivePictureBookRecordAdapter(this, ArrayList())
        this.mBindingView.rvRecord.adapter = recordListAdapter
        this.mBindingView.rvRecord.addItemDecoration(
            HorizonSpaceItemDecoration(
                ResourcesUtils.getDimension(
                    this,
                    R.dimen.item_space
                ).toInt()
            )
        )

        this.mBindingView.rvLevel.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        levelListAdapter = InteractivePictureBookLevelAdapter(this, ArrayList())
        this.mBindingView.rvLevel.adapter = levelListAdapter
        this.mBindingView.rvLevel.addItemDecoration(
            HorizonSpaceItemDecoration(
                ResourcesUtils.getDimension(
                    this,
                    R.dimen.level_item_space
                ).toInt()
            )
        )

        // 刘海屏机型的左侧边距适配
        this.window.decorView.post { adjustMarginsForCutout(this) }
        // Makes the advert image draggable, with its margins measured from the right-bottom
        // corner.
        val moveBuilder = ViewMoveUtil.Builder(mBindingView.imgAdvert)
        moveBuilder.setMarginDirection("RightBottom")
            .setOnMarginChangeListener(object : ViewMoveUtil.OnMarginChangeListener {
                // Nothing happens during the drag itself; layout params are written only when the
                // drag ends.
                override fun onMarginChanged(left: Int, top: Int, right: Int, bottom: Int) {
                }

                // Keeps the dragged bottom margin but resets the end margin to advert_margin_end.
                // After any drag the image therefore stays at its fixed horizontal inset and only
                // its vertical position changes.
                override fun onMarginChangeEnded(left: Int, top: Int, right: Int, bottom: Int) {
                    var lp =
                        (mBindingView.imgAdvert.layoutParams as ConstraintLayout.LayoutParams).apply {
                            marginEnd =
                                ResourcesUtils.getDimension(this@InteractivePictureBookHomepageActivity, R.dimen.advert_margin_end)
                                    .toInt()
                            bottomMargin = bottom
                        }
                    // Assigning layoutParams back makes the view lay out again with the new
                    // margins.
                    mBindingView.imgAdvert.layoutParams = lp
                }
            }).attach()
    }

    /**
     * Unit and record models start at level 1 until a level is chosen. The views are reset to the
     * appointment tab. The notch placeholder stays hidden unless adjustMarginsForCutout later
     * shows it.
     */
    override fun getViews() {
        appointmentList = InteractivePictureBookAppointmentList(courseId)
        unitList = InteractivePictureBookRecordUnitList(courseId, 1)
        recordList = InteractivePictureBookRecordList(courseId, 1)
        levelList = InteractivePictureBookLevelList()

        mBindingView.notchPlaceholder.visibility = View.GONE
        this.mBindingView.emptyView.visibility = View.GONE
        this.mBindingView.appointmentContainer.visibility = View.VISIBLE
        this.mBindingView.recordContainer.visibility = View.GONE

        // The reading strategy entry is hidden in study mode; the appointment tab button repeats
        // this rule.
        this.mBindingView.btnReadStrategy.visibility =
            if (InteractivePictureBookBaseActivity.isStudyMode()) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Two independent server requests run on create: a tips text and the advert settings. The
        // tips dialog opens only for a non-empty message.
        val operation = InteractionPictureBookOperation
        operation.getTipsInfo(this, courseId, object : InteractionPictureBookOperation.OnGetTipsInfo {
            override fun onGetTipsInfo(msg: String?) {
                if (!TextUtils.isEmpty(msg)) {
                    AppointmentTipsDlg.show(
                        this@InteractivePictureBookHomepageActivity,
                        msg
                    )
                }
            }
        })
        operation.getAdvertInfo(
            this,
            courseId,
            object : InteractionPictureBookOperation.OnGetAdvertInfo {
                override fun onGetAdvertInfo(
                    show: Boolean?,
                    jumpUrl: String?,
                    animationUrl: String?,
                    imageUrl: String?
                ) {
                    // When show is null or jumpUrl is empty nothing changes, so the advert keeps
                    // its layout visibility. Otherwise a Lottie animation URL is tried first, and
                    // if it fails to load the static image URL is used instead. Without an
                    // animation URL the static image is loaded directly. The view is hidden
                    // whenever no URL is present or the image fails to load.
                    if (show != null && !TextUtils.isEmpty(jumpUrl)) {
                        if (show) {
                            if (!TextUtils.isEmpty(animationUrl)) {
                                LottieCompositionFactory.fromUrl(
                                    this@InteractivePictureBookHomepageActivity,
                                    animationUrl
                                ).addListener { composition: LottieComposition ->
                                    mBindingView.imgAdvert.visibility = View.VISIBLE
                                    mBindingView.imgAdvert.setComposition(composition)
                                    mBindingView.imgAdvert.playAnimation()
                                }.addFailureListener { e: Throwable? ->
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        ImageLoadUtil.getImageLoader()
                                            .displayImage(
                                                imageUrl,
                                                mBindingView.imgAdvert
                                            ) { success: Boolean, _: Bitmap?, _: String? ->
                                                if (success) {
                                                    mBindingView.imgAdvert.visibility =
                                                        View.VISIBLE
                                                } else {
                                                    mBindingView.imgAdvert.visibility = View.GONE
                                                }
                                            }
                                    } else {
                                        mBindingView.imgAdvert.visibility = View.GONE
                                    }
                                }
                            } else if (!TextUtils.isEmpty(imageUrl)) {
                                ImageLoadUtil.getImageLoader()
                                    .displayImage(
                                        imageUrl,
                                        this@InteractivePictureBookHomepageActivity.mBindingView.imgAdvert
                                    ) { success: Boolean, _: Bitmap?, _: String? ->
                                        if (success) {
                                            mBindingView.imgAdvert.visibility = View.VISIBLE
                                        } else {
                                            mBindingView.imgAdvert.visibility = View.GONE
                                        }
                                    }
                            } else {
                                this@InteractivePictureBookHomepageActivity.mBindingView.imgAdvert
                                    .visibility = View.GONE
                            }
                            // The click handler is set whenever show is true, even when the image
                            // ended up hidden. It opens the web view route with jumpUrl.
                            this@InteractivePictureBookHomepageActivity.mBindingView.imgAdvert
                                .setOnClickListener {
                                    ARouter.getInstance()
                                        .build("/webview/web/webview/land")
                                        .withString("url", jumpUrl)
                                        .navigation()
                                }
                        } else {
                            this@InteractivePictureBookHomepageActivity.mBindingView.imgAdvert
                                .visibility = View.GONE
                        }
                    }
                }

                // A failed advert request hides the image.
                override fun onFailed(msg: String?) {
                    this@InteractivePictureBookHomepageActivity.mBindingView.imgAdvert.visibility = View.GONE
                }
            })
    }

    /**
     * Event payloads are cast straight to Int, so both event types must carry an Int. The level
     * event holds a level index; the unit event holds a position in unitList.items.
     */
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (InteractivePictureBookLevelAdapter.EventType.kLevel ==
            event.getType()
        ) {
            // Hides the level picker, then sets the level on both models so the records fetched
            // later match the units. unitList.refresh leads to updateUnitList, which then
            // refreshes the records.
            mBindingView.rvLevel.visibility = View.GONE
            unitList.level = event.getData() as Int
            recordList.level = event.getData() as Int
            unitList.refresh()
        } else if (InteractivePictureBookUnitAdapter.EventType.kUnit ==
            event.getType()
        ) {
            // Points the record model at the tapped unit, remembers the position for the current
            // level, and reloads the records.
            val unitIndex = event.getData() as Int
            recordList.setUnit(((unitList.items as ArrayList)[unitIndex] as InteractivePictureBookRecordUnitModel).unit)
            levelUnitSelection[recordList.level] = unitIndex
            recordList.refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending 30-second reload and stops the voice track. No polling or audio runs
        // in the background; onResume starts both again.
        mBindingView.rvAppointment.removeCallbacks(refreshRunnable)
        VoicePlayer.getInstance().stop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, which also reschedules the polling timer.
        refreshData()

        val player = VoicePlayer.getInstance()
        player.play(
            this,
            "https://s04.cdn.example/classroom/omp-upload-1608639989332-interactive_home.mp3"
        )
        // Looping is switched on after play starts, so the homepage track repeats until onPause
        // stops it.
        player.setLoop(true)
    }

    // 本页面不处理截屏
    override fun onScreenShot(screenShotPath: String?, generateSuffix: String, qrCodeUrl: String) {
    }

    override fun registerListeners() {
        // Switches to the appointment tab and restores the strategy and progress buttons. Because
        // appointmentContainer becomes visible, any late unit, record or level result is then
        // ignored by its update handler.
        mBindingView.btnAppointment.setOnClickListener {
            PlaySoundUtil.play(this, R.raw.click_sound)
            mBindingView.imgTab.setImageResource(R.drawable.bg_tab_appointment)
            mBindingView.levelTitle.visibility = View.GONE
            setAppointmentVisible(true)
            setUnitAndRecordVisible(false)
            mBindingView.rvLevel.visibility = View.GONE

            this.mBindingView.btnReadStrategy.visibility =
                if (InteractivePictureBookBaseActivity.isStudyMode()) View.GONE else View.VISIBLE
            this.mBindingView.btnProgress.visibility = View.VISIBLE
            this.mBindingView.appointmentContainer.visibility = View.VISIBLE
            this.mBindingView.recordContainer.visibility = View.GONE
            this.mBindingView.emptyView.visibility = View.GONE

            appointmentList.refresh()
        }

        // Switches to the record tab with units and records hidden. levelList.refresh leads to
        // updateLevelList, which decides whether to show the level picker or go straight to units.
        mBindingView.btnRecord.setOnClickListener {
            PlaySoundUtil.play(this, R.raw.click_sound)
            mBindingView.imgTab.setImageResource(R.drawable.bg_tab_record)
            mBindingView.levelTitle.visibility = View.VISIBLE

            this.mBindingView.btnReadStrategy.visibility = View.GONE
            this.mBindingView.btnProgress.visibility = View.GONE

            setAppointmentVisible(false)
            setUnitAndRecordVisible(false)

            this.mBindingView.appointmentContainer.visibility = View.GONE
            this.mBindingView.recordContainer.visibility = View.VISIBLE

            levelList.refresh()
        }

        // Inside the record tab with the picker hidden, back returns to the level picker when
        // there are several levels. With one level or fewer there is no picker to return to, so it
        // leaves like every other case.
        mBindingView.imgBack.setOnClickListener {
            if (mBindingView.recordContainer.visibility == View.VISIBLE && mBindingView.rvLevel.visibility == View.GONE) {
                if (levelList.itemCount() > 1) {
                    setUnitAndRecordVisible(false)
                    mBindingView.rvLevel.visibility = View.VISIBLE
                    mBindingView.levelTitle.visibility = View.VISIBLE
                } else {
                    onBackPressed()
                }
            } else {
                onBackPressed()
            }
        }

        // Asks the server for learning progress. openStatus true with a non-null URL opens the
        // progress page, false opens the experience page with jumpUrl as its id, and null does
        // nothing.
        mBindingView.btnProgress.setOnClickListener {
            PlaySoundUtil.play(this, R.raw.click_sound)
            InteractionPictureBookOperation.getLearnProgress(
                this,
                courseId,
                object : InteractionPictureBookOperation.OnLearnProgress {
                    override fun onFailed(msg: String?) {
                        RendavelToastUtils.showShortToast(msg)
                    }

                    override fun onLearnProgress(
                        openStatus: Boolean?,
                        jumpUrl: String?
                    ) {
                        if (openStatus != null) {
                            if (openStatus) {
                                if (jumpUrl != null) {
                                    InteractivePictureBookProgressActivity.open(
                                        this@InteractivePictureBookHomepageActivity,
                                        jumpUrl,
                                        courseId
                                    )
                                }
                            } else {
                                openExperienceActivity(jumpUrl)
                            }
                        }
                    }
                })
        }

        // Builds a model from a JSON object that holds only the course id and, when parse returns
        // one, puts it at position 0. The list then goes to the adapter together with the cancel
        // and enter-button time limits from the model.
        appointmentList.registerOnListUpdateListener {
            val list =
                    appointmentList.items as ArrayList
            val obj =
                JSONObject()
            obj.put("kid", courseId)
            val model =
                InteractivePictureBookAppointment.parse(obj)
            if (model != null) {
                list.add(0, model)
            }
            appointmentListAdapter.updateAppointments(
                list,
                appointmentList.cancelTimeDuration,
                appointmentList.showEnterButtonTimeDuration
            )
        }

        // The unit, record and level models each report to their own update handler below.
        unitList.registerOnListUpdateListener {
            this.updateUnitList()
        }

        recordList.registerOnListUpdateListener {
            this.updateRecordList();
        }

        levelList.registerOnListUpdateListener {
            this.updateLevelList();
        }

        this.mBindingView.btnReadStrategy.setOnClickListener {
            // Logs an analytics event under the "Interactive_Class" category before opening the
            // reading strategy page.
            val str = "阅读策略12讲入口点击";
            UMAnalyticsHelper.onEvent(this, "Interactive_Class", str);
            PlaySoundUtil.play(this, R.raw.click_sound)
            InteractivePictureBookReadStrategyActivity.open(this)
        }
    }

    /**
     * Shows the daily message at most once per calendar day, checked against the stored timestamp.
     * The default of 0 means the first check always asks the server. The timestamp is saved only
     * when a non-empty message arrives, so an empty reply leads to asking again on the next
     * resume.
     */
    private fun checkDailyShow() {
        val lastShowTime = SPUtil.getLong("interactive_picture_book_daily_show_time", 0L)
        if (!TimeUtil.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            InteractionPictureBookOperation.getDailyMessage(
                this,
                courseId,
                object : InteractionPictureBookOperation.OnGetDailyMessage {
                    override fun onGetDailyMessage(msg: String?) {
                        if (!TextUtils.isEmpty(msg)) {
                            SPUtil.putLong(
                                "interactive_picture_book_daily_show_time",
                                System.currentTimeMillis()
                            )
                            AppointmentMessageDlg.show(
                                this@InteractivePictureBookHomepageActivity,
                                msg!!, "确定",
                                object : AppointmentMessageDlg.OnConfirm {
                                    override fun onConfirm(confirmed: Boolean) {
                                        PlaySoundUtil.play(this@InteractivePictureBookHomepageActivity, R.raw.click_sound)
                                    }
                                }
                            )
                        }
                    }
                })
        }
    }

    /**
     * Reports whether AndroidPlatformUtil detects a notch on this device. adjustMarginsForCutout
     * uses it to decide whether to move content away from the cutout.
     */
    private fun hasCutout(): Boolean {
        return AndroidPlatformUtil.hasNotch(this) || AndroidPlatformUtil.hasNotch(this) ||
            AndroidPlatformUtil.hasNotch(this) || AndroidPlatformUtil.hasNotch(this)
    }

    /**
     * 刘海屏机型的左侧边距适配
     */
    private fun adjustMarginsForCutout(activity: InteractivePictureBookHomepageActivity) {
        // Runs posted to the decor view, so the visible display frame has been measured. A left
        // edge of 0 means the window content starts at the screen edge; only then is content
        // shifted by the notch size.
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        if (rect.left == 0) {
            if (hasCutout()) {
                // The notch height reported by AndroidPlatformUtil is used as the horizontal
                // offset.
                val cutoutWidth =
                    AndroidPlatformUtil.getNotchHeight(activity)
                (activity.mBindingView.appointmentContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    // The containers and the tab image get the cutout width as their whole left
                    // margin. The lists and the back button get it added to their existing margin.
                    it.leftMargin = cutoutWidth
                }
                (activity.mBindingView.recordContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.leftMargin = cutoutWidth
                }
                (activity.mBindingView.imgTab.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.leftMargin = cutoutWidth
                }

                // The layout margins are read before any of them is changed, so each sum starts
                // from the value set in the layout. For example, a 20px margin with an 80px cutout
                // becomes 100px. Because of this addition the method must run only once, or the
                // margins would keep growing.
                val appointmentLeftMargin = (activity.mBindingView.rvAppointment.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin
                val recordLeftMargin = (activity.mBindingView.rvRecord.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin
                val levelLeftMargin = (activity.mBindingView.rvRecord.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin
                val backLeftMargin = (activity.mBindingView.imgBack.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin

                appointmentLeftMargin?.let {
                    (activity.mBindingView.rvAppointment.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.leftMargin = cutoutWidth + appointmentLeftMargin
                    }
                }
                recordLeftMargin?.let {
                    (activity.mBindingView.rvRecord.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.leftMargin = cutoutWidth + recordLeftMargin
                    }
                }
                levelLeftMargin?.let {
                    (activity.mBindingView.rvLevel.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.leftMargin = cutoutWidth + levelLeftMargin
                    }
                }
                backLeftMargin?.let {
                    (activity.mBindingView.imgBack.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.leftMargin = cutoutWidth + backLeftMargin
                    }
                }
                // The placeholder takes the cutout width and is shown, covering the strip the
                // content moved away from.
                activity.mBindingView.notchPlaceholder.layoutParams.width = cutoutWidth
                activity.mBindingView.notchPlaceholder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Once the activity is destroyed, this stops both the reload and the rescheduling, which ends
     * the loop. Otherwise each run schedules the next one 30 seconds later.
     */
    private fun refreshAppointments(activity: InteractivePictureBookHomepageActivity) {
        if (activity.isDestroyed) {
            return
        }
        appointmentList.refresh()
        scheduleAppointmentRefresh()
    }

    /**
     * Ignored while the appointment tab is showing. It selects the remembered unit when that
     * position is in range, and position 0 otherwise. For example, a stored 4 with only 3 units
     * falls back to 0. The selected unit is then handed to the adapter and to recordList, and the
     * records load. An empty unit list shows the empty view.
     */
    private fun updateUnitList() {
        if (this.mBindingView.appointmentContainer.visibility == View.VISIBLE) {
            return
        }
        if (unitList.itemCount() > 0) {
            val selectedUnitIndex = levelUnitSelection.get(unitList.level)
            val itemCount =
                if (selectedUnitIndex != null && selectedUnitIndex < unitList.itemCount()) selectedUnitIndex else 0
            ((unitList.items as ArrayList)[itemCount] as InteractivePictureBookRecordUnitModel).isSelected = true
            unitListAdapter.setUnits(unitList.items as ArrayList)
            recordList.setUnit(((unitList.items as ArrayList)[itemCount] as InteractivePictureBookRecordUnitModel).unit)
            recordList.refresh()
            setUnitAndRecordVisible(true)
            this.mBindingView.levelTitle.visibility = View.GONE
        } else {
            this.mBindingView.emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * The adapter gets the records even when there are none, so the previous unit's records are
     * replaced. A non-empty result hides the empty view and the level picker.
     */
    private fun updateRecordList() {
        if (this.mBindingView.appointmentContainer.visibility == View.VISIBLE) {
            return
        }
        recordListAdapter.setRecords(recordList.items)
        if (recordList.itemCount() > 0) {
            this.mBindingView.emptyView.visibility = View.GONE
            setUnitAndRecordVisible(true)
            this.mBindingView.rvLevel.visibility = View.GONE
        } else {
            this.mBindingView.emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * With exactly one level the picker is skipped and that level's units load directly. With none
     * the empty view shows. With several, the picker shows and units and records stay hidden until
     * a level event arrives.
     */
    private fun updateLevelList() {
        if (this.mBindingView.appointmentContainer.visibility == View.VISIBLE) {
            return
        }
        val itemCount = levelList.itemCount()
        if (itemCount == 1) {
            this.mBindingView.rvLevel.visibility = View.GONE
            unitList.level = levelList.items[0].levelidx
            recordList.level = levelList.items[0].levelidx
            unitList.refresh()
        } else if (itemCount == 0) {
            this.mBindingView.emptyView.visibility = View.VISIBLE
        } else if (itemCount > 1) {
            levelListAdapter.setLevels(levelList.items)
            this.mBindingView.rvLevel.visibility = View.VISIBLE
            this.mBindingView.levelTitle.visibility = View.VISIBLE
            setUnitAndRecordVisible(false)
        }
    }

    private fun setAppointmentVisible(visible: Boolean) {
        if (visible) {
            this.mBindingView.rvAppointment.visibility = View.VISIBLE
        } else {
            this.mBindingView.rvAppointment.visibility = View.GONE
        }
    }

    /**
     * The unit and record lists are always shown or hidden together.
     */
    private fun setUnitAndRecordVisible(visible: Boolean) {
        if (visible) {
            this.mBindingView.rvRecord.visibility = View.VISIBLE
            this.mBindingView.rvUnit.visibility = View.VISIBLE
        } else {
            this.mBindingView.rvRecord.visibility = View.GONE
            this.mBindingView.rvUnit.visibility = View.GONE
        }
    }


    /**
     * Passes the remaining and signed-in lesson counts to the appointment adapter. A failure is
     * shown as a toast.
     */
    private fun loadLeftLessonCount() {
        InteractionPictureBookOperation.getLeftLessonCount(
            this,
            courseId,
            object : InteractionPictureBookOperation.OnGetLeftLessonCount {
                override fun onFailed(msg: String?) {
                    RendavelToastUtils.showShortToast(msg)
                }

                override fun onGetLeftLessonCount(leftLesson: Int, signInLesson: Int) {
                    appointmentListAdapter.updateCounts(leftLesson, signInLesson)
                }
            })
    }

    /**
     * Called on every resume. It reloads appointments, restarts the 30-second timer, fetches the
     * lesson counts and checks the daily message.
     */
    fun refreshData() {
        appointmentList.refresh()
        scheduleAppointmentRefresh()
        loadLeftLessonCount()
        checkDailyShow()
    }

    // 30秒后再次刷新预约列表
    private fun scheduleAppointmentRefresh() {
        // Removing the runnable first keeps at most one reload pending. Calls from both
        // refreshData and refreshAppointments therefore never double the polling rate.
        mBindingView.rvAppointment.removeCallbacks(refreshRunnable)
        mBindingView.rvAppointment.postDelayed(refreshRunnable, 30000L)
    }

    /**
     * Fetches appointment progress and opens the experience page only when openId is non-null. A
     * non-empty description is appended directly to the product name, so "A" with "B" gives "AB".
     * An empty or null status or status description is passed on as an empty string.
     */
    fun openExperienceActivity(openId: String?) {
        InteractionPictureBookOperation.getAppointmentProgress(
            this,
            courseId,
            object : InteractionPictureBookOperation.OnGetAppointmentProgress {
                override fun onFailed(msg: String?) {
                    RendavelToastUtils.showShortToast(msg)
                }

                override fun onGetAppointmentProgress(
                    name: String?,
                    productName: String?,
                    productDesc: String?,
                    status: String?,
                    statusDesc: String?,
                    records: ArrayList<InteractivePictureBookAppointmentRecord>
                ) {
                    if (openId != null) {
                        val productName =
                            if (TextUtils.isEmpty(productDesc)) productName.toString() else productName + productDesc
                        val statusDesc = if (TextUtils.isEmpty(statusDesc)) "" else statusDesc!!
                        val challengeResult = if (TextUtils.isEmpty(status)) "" else status!!
                        InteractivePictureBookExperienceActivity.open(
                            this@InteractivePictureBookHomepageActivity,
                            courseId,
                            openId,
                            productName,
                            challengeResult,
                            statusDesc
                        )
                    }
                }
            })
    }

    companion object
}
