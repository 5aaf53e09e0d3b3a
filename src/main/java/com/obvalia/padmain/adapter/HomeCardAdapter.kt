/*
 * Shows a horizontal row of mixed home-screen cards (pending order, free trial claim, trial
 * lesson, scheduled course, course booking, math promo, banner ad), each bound from a different
 * bean class. getItemType maps each item's class to a view type, and onBindItem hands every
 * position to bindCardItem. bindCardItem fills the matching binding and wires click listeners to
 * private handlers. Most handlers end in halfClickListener.onHalfClick with a route, a Param bag
 * and an analytics label. The order card's countdown is adapter-wide state held in countDownTimer
 * and endTime, and it reports expiry through the orderTileFinish callback.
 */
package com.obvalia.padmain.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.weldalor.im.chat.LocalIdCreator
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.junior.model.TrialCardData
import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.padmain.R
import com.obvalia.padmain.bean.AdvertisBean
import com.obvalia.padmain.bean.CoursecardsBean
import com.obvalia.padmain.bean.FreeGetBean
import com.obvalia.padmain.bean.MathBean
import com.obvalia.padmain.bean.OrderBean
import com.obvalia.padmain.databinding.ItemHomeCardAdBinding
import com.obvalia.padmain.databinding.ItemHomeCardCourseBinding
import com.obvalia.padmain.databinding.ItemHomeCardCourseMakeBinding
import com.obvalia.padmain.databinding.ItemHomeCardOrderBinding
import com.obvalia.padmain.databinding.ItemHomeCardTryBinding
import com.obvalia.padmain.databinding.ItemHomeCardTryGetBinding
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.TimeUtil
import org.json.JSONObject

/**
 * The list is observable and shared with the caller, and orderTileFinish runs once an order card's
 * countdown reaches zero. halfClickListener may be null, in which case every navigation handler
 * silently does nothing.
 */
class HomeCardAdapter(context: Context?, private val halfClickListener: AdapterHalfClickListener?, list: ObservableArrayList<Any>, private var orderTileFinish: () -> Unit) :
    MultiTypeAdapter<Any>(context, list) {

    companion object {}

    init {
        // The view type numbers registered here must match the numbers returned by getItemType.
        // Types 5 and 6 share one ad layout and are told apart only by the bean class checked in
        // bindCardItem.
        addItemType(0, R.layout.item_home_card_order)
        addItemType(1, R.layout.item_home_card_try_get)
        addItemType(2, R.layout.item_home_card_try)
        addItemType(3, R.layout.item_home_card_course)
        addItemType(4, R.layout.item_home_card_course_make)
        addItemType(5, R.layout.item_home_card_ad)
        addItemType(6, R.layout.item_home_card_ad)
    }

    /**
     * Holds the expiry, in seconds, of the order whose countdown is running. It is set when a
     * countdown starts and reset to 0 when it finishes.
     */
    private var endTime: Long = 0

    /**
     * There is only one timer for the whole adapter, so binding another order card cancels the
     * countdown of the previous one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Classes are checked in the order written, and any item matching none of them gets -1, which
     * has no registered layout. A CoursecardsBean with lessonId 0 has no scheduled lesson and gets
     * the booking card (4). Any other lessonId gets the scheduled course card (3).
     */
    override fun getItemType(item: Any): Int {

        var type = -1

        if (item is OrderBean) {
            type = 0
        } else if (item is FreeGetBean) {
            type = 1
        } else if (item is TrialCardData) {
            type = 2
        } else if (item is MathBean) {
            type = 5
        } else if (item is AdvertisBean) {
            type = 6
        } else if (item is CoursecardsBean) {
            if (item.getLessonId() == 0L) {
                type = 4
            } else {
                type = 3
            }
        }



        return type
    }


    override fun onBindItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ): Boolean {

        // Always returns true, so the base adapter treats every position as handled here,
        // including ones whose class and binding did not match any branch.
        bindCardItem(holder, position, viewType)
        return true
    }

    /**
     * The item must be a CoursecardsBean, or the cast throws. A joined course with no remaining
     * count only shows the bean's tip. With a remaining count it opens single-teacher selection,
     * passing the parsed teacher, course ids and types, and afterAction 1. A course not yet joined
     * goes through joinViceCourse instead.
     */
    private fun onCourseMakeClick(item: Any, v: View?) {
        var course = item as CoursecardsBean

        if (course.isJoined()) {
            if (course.getRemainCount() <= 0) {
                RendavelToastUtils.showShortToast(course.getRemainTip())
            } else {
                val teacher = MemberInfo().parse(course.getTeacher())

                val param = Param()
                param.put("currentTeacher", ServicerProfile(teacher))
                param.put("courseId", course.getKid())
                // A fresh local id is generated on every click, so two taps produce two distinct
                // request numbers.
                param.put("requestNumber", LocalIdCreator.getInstance().generateId())
                param.put("sid", course.getSid())
                param.put("stype", course.getStype())
                param.put("ctype", course.getCtype())
                param.put("afterAction", 1)

                halfClickListener?.onHalfClick(
                    "/junior_appointment/select/single/teacher",
                    param,
                    "pad-卡片-去预约点击:" + course.getCourseName()
                )
            }
        } else {
            joinViceCourse(course.getKid(), course.getAvailableCount(), course.getCourseName())
        }
    }

    /**
     * Opens the homework screen for the card's kid. It is called from tvHomework's listener, which
     * is attached even when the homework count is zero and the view is hidden.
     */
    private fun onHomeworkClick(item: Any, v: View) {
        var param = Param()
        param.put("kid", (item as CoursecardsBean).getKid())
        halfClickListener?.onHalfClick(
            "/junior_homework/homeworkactivity/homework",
            param,
            "pad-卡片-课后练习点击"
        )
    }

    /**
     * For a joined course this opens the learning chart. Otherwise it falls back to the join flow,
     * the same way onCourseMakeClick does.
     */
    private fun onCourseRoadmapClick(item: Any, v: View?) {
        var course = item as CoursecardsBean
        if (course.isJoined()) {
            val param = Param()
            param.put("kid", course.getKid())
            halfClickListener?.onHalfClick(
                "/learning/chart/activity/chart",
                param,
                "pad-卡片-学习路线图跳转:" + course.getCourseName()
            )
        } else {
            joinViceCourse(course.getKid(), course.getAvailableCount(), course.getCourseName())
        }
    }

    /**
     * The analytics event is sent before the availability check, so it is logged even when only
     * the toast is shown. Only an availability of exactly 0 is refused; any other value, including
     * a negative one, opens the join route with the kid.
     */
    private fun joinViceCourse(kid: Long, availibility: Int, courseName: String) {

        UMAnalyticsHelper.onEvent(context, "Pad", "pad-卡片-去预约点击:${courseName}")
        if (availibility == 0) {

            RendavelToastUtils.showShortToast("当前没有可预约的$courseName,请联系班主任")
        } else {
            val param = Param()
            param.put("kid", kid)
            halfClickListener?.onHalfClick("/junior_appointment/vicecourse/join", param, "")
        }
    }

    /**
     * Runs as the listener of the lesson-detail request. Nothing happens unless the result
     * succeeded. Room fields are read from data.ent.data, and each one falls back to 0 when the
     * object or key is missing. The adapter's context must be an Activity for the cast to succeed.
     */
    private fun enterClassRoom(adapter: HomeCardAdapter, item: Any, httpTask: HttpTask) {
        val result: HttpEngine.Result = httpTask.result
        if (result.success) {
            val roomObj: JSONObject? =
                result.data?.optJSONObject("ent")?.optJSONObject("data")
            val service = ARouter.getInstance().build("/classroom/service/classroom")
                .navigation() as ClassRoomService
            service.enterClassRoomRecord(
                (adapter.context) as Activity,
                (item as CoursecardsBean).getClassroomType(),
                roomObj?.optLong("kid") ?: 0,
                roomObj?.optLong("rewid") ?: 0,
                0,
                item.getLessonId(),
                roomObj?.optLong("roomid") ?: 0
            )
        }
    }

    /**
     * Unlike onCourseRoadmapClick, this gate is the remaining count rather than the joined flag. A
     * count of 0 or less only shows the bean's tip.
     */
    private fun onCourseChartClick(item: Any, v: View?) {
        var course = item as CoursecardsBean
        if (course.getRemainCount() <= 0) {
            RendavelToastUtils.showShortToast(course.getRemainTip())
        } else {
            val param = Param()
            param.put("kid", course.getKid())
            halfClickListener?.onHalfClick(
                "/learning/chart/activity/chart",
                param,
                "pad-卡片-学习路线图跳转:" + course.getCourseName()
            )
        }
    }

    /**
     * Passes an empty Param, so the destination receives only what its route string carries.
     */
    private fun onFreeGetClick(adapter: HomeCardAdapter, item: Any, binding: View) {
        adapter.halfClickListener?.onHalfClick(
            (item as FreeGetBean).getRoute(),
            Param(),
            "pad-试听卡片-点击领取"
        )
    }

    /**
     * Navigation happens only when the context is an Activity. The click event is logged either
     * way.
     */
    private fun onMathClick(item: Any?, v: View?) {
        if (context is Activity) {
            halfClickListener?.onHalfClick(
                (item as MathBean).getRoute(),
                Param(),
                "pad-卡片-数学点击"
            )
        }
        UMAnalyticsHelper.onEvent(
            context,
            "Pad",
            "pad-卡片-数学点击"
        )

    }

    private fun onAdvertisClick(item: Any, binding: View) {
        halfClickListener?.onHalfClick(
            (item as AdvertisBean).getRoute(),
            Param(),
            "pad-窄图运营位点击"
        )
    }

    private fun onOrderClick(adapter: HomeCardAdapter, item: Any, binding: View) {
        adapter.halfClickListener?.onHalfClick(
            (item as OrderBean).getRoute(),
            Param(),
            "pad-支付卡片点击"
        )
    }


    /**
     * Every card reached here must be a RecyclerView child, because its layout params are cast to
     * RecyclerView.LayoutParams.
     */
    private fun bindCardItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        val item = getItem(position)
        val binding = holder.binding
        val params = (binding.getRoot().getLayoutParams()) as RecyclerView.LayoutParams
        // Views are recycled, so both branches must set the margin. Otherwise a view moved from
        // position 0 would keep a zero gap, or a view moved into position 0 would keep the gap.
        if (position == 0) {
            params.leftMargin = 0
        } else {
            params.leftMargin = ResourcesUtils.getDimension(context, R.dimen.home_card_gap).toInt()
        }

        binding.getRoot().setLayoutParams(params)


        if (viewType == 0 && binding is ItemHomeCardOrderBinding && item is OrderBean) {
            // An order with an id of 0 or less is left unbound: no title, listener, visibility
            // change or display event.
            if (item.getOrderId() > 0) {
                binding.tvTitle.setText(item.getTitle())
                binding.tvGoPay.setOnClickListener { v -> onOrderClick(this, item, v) }


                var currentTime: Long = System.currentTimeMillis()

                val endTime: Long = item.getExpireTime()
                // getExpireTime is in seconds and the clock is in milliseconds. For example, an
                // expiry of 1,000,000 s with a current time of 999,990,000 ms gives 10,000 ms
                // left.
                var intervalTime: Long = endTime * 1000 - currentTime
                if (intervalTime > 0) {
                    binding.getRoot().setVisibility(View.VISIBLE)
                    // Any earlier timer is cancelled before a new one is assigned. Without this,
                    // two timers could write to views and both fire orderTileFinish.
                    this.endTime = endTime
                    countDownTimer?.cancel()
                    // 每秒刷新剩余的时、分、秒
                    countDownTimer = object : CountDownTimer(intervalTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // For example, 3,725,400 ms gives second=3725, timer=62, hour=1, then
                            // timer=2 and second=5, which displays 01:02:05. The hour is not
                            // capped, so 100 or more hours shows three digits.
                            var second = millisUntilFinished / 1000
                            var timer = second / 60
                            var hour = timer / 60
                            timer = timer % 60
                            second = second % 60

                            binding.tvHour.setText(
                                if (hour >= 10) hour.toString() else {
                                    "0$hour"
                                }
                            )

                            binding.tvMinute.setText(
                                if (timer >= 10) timer.toString() else {
                                    "0$timer"
                                }
                            )

                            binding.tvSecond.setText(
                                if (second >= 10) second.toString() else {
                                    "0$second"
                                }
                            )
                        }

                        override fun onFinish() {

                            // The timer clears itself and the stored expiry before notifying the
                            // host, so a rebind triggered by orderTileFinish starts from a clean
                            // state.
                            cancelCountDown()
                            this@HomeCardAdapter.endTime = 0

                            orderTileFinish()

                        }
                    }.start()
                } else {
                    // An order already past its expiry is hidden instead of showing a countdown,
                    // but the display event below is still logged.
                    binding.getRoot().setVisibility(View.GONE)
                }
                UMAnalyticsHelper.onEvent(
                    context,
                    "Pad",
                    "pad-支付卡片展示"
                )
            }

        } else if (viewType == 1 && binding is ItemHomeCardTryGetBinding && item is FreeGetBean) {
            binding.tvTitle.setText(item.getTitle())
            binding.tvReceive.setOnClickListener { v -> onFreeGetClick(this, item, v) }
            UMAnalyticsHelper.onEvent(
                context,
                "Pad",
                "pad-试听卡片-领取展示"
            )
        } else if (viewType == 2 && binding is ItemHomeCardTryBinding && item is TrialCardData) {
            // A classStatus of 200 takes priority over applyStatus. Stamps are in seconds and are
            // converted to milliseconds first.
            if (item.classStatus == 200) {
                binding.viewTime.setVisibility(View.VISIBLE)
                binding.viewNoTime.setVisibility(View.GONE)
                val time = item.classStamp * 1000
                // The relative-date string is used as the format pattern. Any specifier in it
                // receives the weekday in parentheses followed by the HH:mm time.
                binding.tvTime.setText(
                    String.format(
                        TimeUtils.formatRelativeDate(
                            time
                        ),
                        "(" + TimeUtils.getWeekdayName(
                            context,
                            time
                        ) + ") " + TimeUtil.format(
                            time,
                            "HH:mm"
                        )
                    )
                )
            } else if (item.applyStatus == 200) {
                binding.viewTime.setVisibility(View.VISIBLE)
                binding.viewNoTime.setVisibility(View.GONE)

                val time: Long = item.applyStamp * 1000
                binding.tvTime.setText(
                    String.format(
                        TimeUtils.formatRelativeDate(
                            time
                        ),
                        "(" + TimeUtils.getWeekdayName(
                            context,
                            time
                        ) + ")"
                    )
                )
            } else {
                binding.viewNoTime.setVisibility(View.VISIBLE)
                binding.viewTime.setVisibility(View.GONE)
            }

            binding.tvTitle.setText(item.title)

            binding.tvTitleSmall.setText(item.title)
            binding.btnEnter.setText(item.buttonText)

            binding.vCard.setOnClickListener { v -> onTrialClick(item, binding, v) }
            // cardType picks the status string and whether the enter button or the finished view
            // shows. Values below 500, exactly 500, and exactly 800 have their own branches. Every
            // other value shows the finished string but keeps the enter button visible.
            if (item.cardType < 500) {
                binding.btnEnter.setVisibility(View.VISIBLE)
                binding.viewFinished.setVisibility(View.GONE)
                binding.tvStatus.setText(context?.getString(R.string.trial_upcoming))
                UMAnalyticsHelper.onEvent(
                    context,
                    "Pad",
                    "pad-试听卡片-试听即将开始"
                )
            } else if (item.cardType == 500) {
                binding.btnEnter.setVisibility(View.VISIBLE)
                binding.viewFinished.setVisibility(View.GONE)
                binding.tvStatus.setText(context?.getString(R.string.trial_started))
                UMAnalyticsHelper.onEvent(
                    context,
                    "Pad",
                    "pad-试听卡片-试听已开始"
                )
            } else if (item.cardType == 800) {
                binding.btnEnter.setVisibility(View.GONE)
                binding.viewFinished.setVisibility(View.VISIBLE)
                binding.tvStatus.setText(context?.getString(R.string.trial_finished))
                UMAnalyticsHelper.onEvent(
                    context,
                    "Pad",
                    "pad-试听卡片-完成展示"
                )
            } else {
                binding.btnEnter.setVisibility(View.VISIBLE)
                binding.viewFinished.setVisibility(View.GONE)
                binding.tvStatus.setText(context?.getString(R.string.trial_finished))
                UMAnalyticsHelper.onEvent(
                    context,
                    "Pad",
                    "pad-试听卡片-试听已结束"
                )
            }

            // 试听已开始且开始不足30分钟
            var interval: Long = System.currentTimeMillis() / 1000 - item.classStamp
            var minute: Long = interval / 60
            if (item.cardType == 500
                && (interval >= 0 && minute < 30)
            ) {
                binding.viewStarted.setVisibility(View.VISIBLE)
                binding.ivBackground.setVisibility(View.INVISIBLE)
            } else {
                binding.viewStarted.setVisibility(View.INVISIBLE)
                binding.ivBackground.setVisibility(View.VISIBLE)
                ImageLoadUtil.imageLoader().displayRoundedBitmap(
                    item.background,
                    binding.ivBackground,
                    context?.getResources()?.getDimension(R.dimen.home_card_radius)!!.toInt()
                )
            }
        } else if (viewType == 4 && binding is ItemHomeCardCourseMakeBinding && item is CoursecardsBean) {
            binding.tvCourseName.setText(item.getCourseName())
            // A cover that is null or empty is replaced by a fixed default image before loading,
            // with an 18 dp corner radius.
            ImageLoadUtil.imageLoader().displayRoundedBitmap(
                if (TextUtils.isEmpty(
                        item.getCover()
                    )
                ) "https://cdn.example/static/img/icon_item_course_bg_def.png" else item.getCover(),
                binding.ivCourseBg,
                AndroidPlatformUtil.dpToPx(18f, context)
            )
            binding.btnMake.setOnClickListener { v -> onCourseMakeClick(item, v) }
            binding.tvRoadmap.setOnClickListener { v -> onCourseRoadmapClick(item, v) }
            UMAnalyticsHelper.onEvent(
                context,
                "Pad",
                "pad-卡片-去预约展示:${item.getCourseName()}"
            )
        } else if (viewType == 3 && binding is ItemHomeCardCourseBinding && item is CoursecardsBean) {
            // Starts empty and is filled only at the end of this branch, after the step adapter
            // and its callback are attached.
            val steps = ObservableArrayList<CoursecardsBean.StepsBean>()

            val themeColor = item.getThemeColor()
            var tintColor: Int
            try {
                // A theme colour that parseColor rejects falls back to the default tint. The
                // background below is derived separately from the raw string.
                tintColor = Color.parseColor(themeColor)
            } catch (e: Exception) {
                tintColor = Color.parseColor("#32D2FF")
            }

            // 在主题色的 # 后插入透明度 19 作为背景色
            var bgColor = try {
                // The colour is handled as a string, so "#96DA14" becomes "#1996DA14". A value
                // already carrying an alpha byte becomes ten hex digits, parseColor rejects it,
                // and the default background is used.
                if (themeColor.startsWith("#")) {
                    val sb = StringBuilder(themeColor)
                    sb.insert(1, "19")
                    Color.parseColor(sb.toString())
                } else {
                    Color.parseColor("#1932D2FF")
                }
            } catch (e: Exception) {
                Color.parseColor("#1932D2FF")
            }

            binding.vHeader.mBgColor = tintColor
            binding.vBackground.setBackgroundColor(bgColor)

            binding.tvCourseName.setText(item.getCourseName())

            binding.tvLessonName.setText(item.getLessonName())

            // The lesson stamp is in seconds. It is formatted the same way as the trial card's
            // class time.
            val time: Long = item.getLessonStamp() * 1000
            binding.tvTime.setText(
                String.format(
                    TimeUtils.formatRelativeDate(time),
                    "(" + TimeUtils.getWeekdayName(context, time) + ") " + TimeUtil.format(time, "HH:mm")
                )
            )

            // A new LinearLayoutManager is created on every bind of this card, replacing the one
            // set on the recycled view.
            binding.rvSteps.setLayoutManager(
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )

            val count: Int = item.getHomeworkCount()
            if (count > 0) {
                binding.tvHomework.setVisibility(View.VISIBLE)
                binding.tvHomework.setTextColor(tintColor)
                var homeworkIcon: Drawable?
                var moreIconRes: Int
                // The comparison is exact and case-sensitive, so "#96da14" or any unlisted colour
                // uses the blue icons.
                if (themeColor == "#96DA14") {
                    homeworkIcon = ResourcesUtils.getDrawable(context, R.mipmap.icon_homework_green)
                    moreIconRes = R.mipmap.icon_more_green
                } else if (themeColor == "#FF9B37") {
                    homeworkIcon = ResourcesUtils.getDrawable(context, R.mipmap.icon_homework_orange)
                    moreIconRes = R.mipmap.icon_more_orange
                } else {
                    homeworkIcon = ResourcesUtils.getDrawable(context, R.mipmap.icon_homework_blue)
                    moreIconRes = R.mipmap.icon_more_blue
                }
                binding.tvHomework?.setCompoundDrawablesWithIntrinsicBounds(homeworkIcon, null, null, null)
                val text = String.format(context?.resources?.getString(R.string.homework_count, count)!!)
                val sb = StringBuilder()
                sb.append(text)
                // Three spaces separate the count text from the placeholder. The six characters of
                // "{ICON}" are then covered by an image span of moreIconRes.
                sb.append("   ")
                sb.append("{ICON}")

                val tempText = sb.toString()

                // {ICON} 占位处替换为图标
                val startIndex = tempText.indexOf("{ICON}")
                binding.tvHomework.setText(
                    SpanUtils.imageSpan(
                        context!!,
                        tempText,
                        startIndex,
                        startIndex + "{ICON}".length,
                        moreIconRes
                    )
                )
                UMAnalyticsHelper.onEvent(
                    context,
                    "Pad",
                    "pad-卡片-课后练习展示"
                )
            } else {
                binding.tvHomework.setVisibility(View.GONE)
            }

            // The listener is attached whatever the count, but the view is GONE when the count is
            // 0 or less, so it only receives clicks when shown.
            binding.tvHomework.setOnClickListener { v -> onHomeworkClick(item, v) }
            binding.rvSteps.setAdapter(
                ItemCourseAdapter(
                    context,
                    themeColor,
                    tintColor,
                    steps,
                    halfClickListener
                ) { url ->
                    if (!item.isJoined()) {
                        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/detail")
                            .addParam("lessonid", item.getLessonId())
                            .addParam("kid", item.getKid())
                            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                            .setListener { task -> enterClassRoom(this, item, task) }.execute()
                    } else {
                        halfClickListener?.onHalfClick(
                            url,
                            Param(),
                            ""
                        )
                    }

                })
            binding.tvCourseChart.setOnClickListener { v -> onCourseChartClick(item, v) }
            // Steps are added after setAdapter, so the list the step adapter received is filled
            // only once everything is wired.
            steps.addAll(item.getSteps())
        } else if (viewType == 5 && binding is ItemHomeCardAdBinding && item is MathBean) {
            // A math card missing either its route or its image binds nothing and logs no display
            // event.
            if (!TextUtils.isEmpty(item.getRoute()) && !TextUtils.isEmpty(item.getImage())) {
                ImageLoadUtil.imageLoader().displayImage(item.getImage(), binding.ivAd)
                binding.ivAd.setOnClickListener { v -> onMathClick(item, v) }
                UMAnalyticsHelper.onEvent(
                    context,
                    "Pad",
                    "pad-卡片-数学展示"
                )
            }

        } else if (viewType == 6 && binding is ItemHomeCardAdBinding && item is AdvertisBean) {
            ImageLoadUtil.imageLoader().displayImage(item.getImage(), binding.ivAd)
            binding.ivAd.setOnClickListener { v -> onAdvertisClick(item, v) }
            UMAnalyticsHelper.onEvent(
                context,
                "Pad",
                "pad-窄图运营位展示"
            )
        }
    }


    /**
     * Both the item and the binding are cast, to TrialCardData and ItemHomeCardTryBinding. The
     * analytics label includes the enter button's current text, so it differs between upcoming and
     * started cards.
     */
    private fun onTrialClick(
        item: Any,
        binding: ViewDataBinding,
        v: View?
    ) {
        halfClickListener?.onHalfClick(
            (item as TrialCardData).route,
            Param(),
            "pad-试听卡片-" + (binding as ItemHomeCardTryBinding).btnEnter.text + "点击"
        )

    }


    /**
     * Public so the host can stop the countdown, for example when leaving the screen. It is also
     * called from onFinish. Calling it again is harmless, because the reference is nulled after
     * the cancel.
     */
    fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        countDownTimer = null
    }

}
