/*
 * Shows a trial-course card, choosing one of two layout bindings by UI style and reaching either
 * through a HomepageViewTrialCard wrapper. Construction reads shadow offsets, radius and colours
 * from XML attributes. onFinishInflate then rounds the background image, pads the container and
 * builds its shadow from those values. bind decides whether the card is visible, wires the action
 * and feedback taps with analytics, chooses between the enter-classroom view and the background
 * image, and fills the title, time and card-flow grid. The touch flag passed to bind decides, in
 * onInterceptTouchEvent, whether children receive touches.
 */
package com.rendavel.junior.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable

import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.HomepageViewTrialCardBinding
import com.rendavel.junior.home.databinding.HomepageViewTrialCardGlobalBinding
import com.rendavel.home.junior.model.CardFlows
import com.rendavel.home.junior.model.TrialCardData
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.TimeUtil

import me.jessyan.autosize.utils.AutoSizeUtils

class HomepageTrialCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    private val isNewStyle = UIStyleController.isStyle1()
    /**
     * All later code reaches views through this wrapper, whichever of the two bindings it was
     * built from.
     */
    private val card: HomepageViewTrialCard
    /**
     * These shadow values are read only when attrs is non-null. For a view built in code they all
     * stay 0, colours included.
     */
    private var shadowOffsetX = 0
    private var shadowOffsetY = 0
    private var shadowRadius = 0
    private var cardBackgroundColor = 0
    private var shadowColor = 0
    /**
     * Each bind call writes this and onInterceptTouchEvent returns it; it is false until the first
     * bind.
     */
    private var touchIntercepted = false

    init {
        card = if (isNewStyle) {
            val binding = DataBindingUtil.inflate<HomepageViewTrialCardGlobalBinding>(
                LayoutInflater.from(context), R.layout.homepage_view_trial_card_global, this, true
            )
            HomepageViewTrialCard(binding)
        } else {
            val binding = DataBindingUtil.inflate<HomepageViewTrialCardBinding>(
                LayoutInflater.from(context),
                R.layout.homepage_view_trial_card, this, true
            )
            HomepageViewTrialCard(binding)
        }
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HomepageTrialCard)
            shadowOffsetX = a.getDimensionPixelSize(R.styleable.HomepageTrialCard_trialCardShadowOffsetX, 0)
            shadowOffsetY = a.getDimensionPixelSize(R.styleable.HomepageTrialCard_trialCardShadowOffsetY, 0)
            shadowRadius = a.getDimensionPixelSize(R.styleable.HomepageTrialCard_trialCardShadowRadius, 0)
            cardBackgroundColor = a.getInt(R.styleable.HomepageTrialCard_trialCardBackgroundColor, ContextCompat.getColor(context, R.color.junior_home_card_background))
            shadowColor = a.getInt(R.styleable.HomepageTrialCard_trialCardShadowColor, ContextCompat.getColor(context, R.color.junior_home_card_shadow))
            // The TypedArray is recycled right after the five reads and must not be used
            // afterwards.
            a.recycle()
        }
    }

    /**
     * This always logs a general click event with the action button's current text appended. It
     * then sends one tracked element event chosen by cardType.
     */
    private fun reportCardClick(data: TrialCardData) {
        UMAnalyticsHelper.onEvent(
            "Home_Kid_Page", "试听课程卡点击" + card.action.text
        )
        // Only card types 200, 300, 400, 500, 700 and 800 have a tracked element here. Any other
        // type sends only the general event above.
        when (data.cardType) {
            400 -> {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A512707_ele"
                )
            }
            500 -> {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A608561_ele"
                )
            }
            200 -> {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A512750_ele"
                )
            }
            700 -> {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A608562_ele"
                )
            }
            800 -> {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A512751_ele"
                )
            }
            300 -> {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A514745_ele"
                )
            }
        }
    }

    private fun setCardFlows(data: TrialCardData?) {
        val cardFlows = data?.cardflows
        // Null data, a null list or an empty list all hide the grid. This also keeps the span
        // count below from being 0.
        if (cardFlows == null || cardFlows.isEmpty()) {
            card.recyclerView?.visibility = GONE
        } else {
            card.recyclerView?.visibility = VISIBLE
            // The span count equals the number of flows, so they all share one row; for example,
            // three flows give three columns.
            card.recyclerView?.layoutManager = GridLayoutManager(context, cardFlows.size)
            card.recyclerView?.adapter =
                CardFlowsAdapter(context, ObservableArrayList<CardFlows?>().apply {
                    addAll(cardFlows)
                })
        }

    }

    private fun setCourseTime(data: TrialCardData) {
        // classStatus 200 takes precedence over applyStatus 200. Only the class time includes
        // hours and minutes, and any other case shows the no-time string.
        if (data.classStatus == 200) {
            // The stamps are in seconds and are scaled to milliseconds for formatting; for
            // example, 90 becomes 90000.
            val mills = data.classStamp * 1000
            val date = TimeUtil.format(mills, "MM-dd")
            val dayOfWeek = TimeUtils.getWeekdayName(context, mills)
            val time = TimeUtil.format(mills, "HH:mm")
            card.title.text = "$date ($dayOfWeek) $time"
        } else if (data.applyStatus == 200) {
            val mills = data.applyStamp * 1000
            val date = TimeUtil.format(mills, "MM-dd")
            val dayOfWeek = TimeUtils.getWeekdayName(context, mills)
            card.title.text = "$date ($dayOfWeek)"
        } else {
            card.title.text = resources.getString(R.string.junior_home_trial_no_time)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(hideCard: Boolean?, data: TrialCardData?, touchIntercepted: Boolean) {
        this.touchIntercepted = touchIntercepted
        // The card shows only when hideCard is not true (null counts as not hidden), data is
        // present, and cardType is neither 900 nor 100.
        if (hideCard != true && data != null && data.cardType != 900 && data.cardType != 100) {
            // The display event fires only on a change from GONE, so repeated binds of a visible
            // card log it once. A view that starts VISIBLE logs nothing on its first bind.
            if (visibility == View.GONE) {
                UMAnalyticsHelper.onEvent("Home_Kid_Page", "试听课程卡展示")
            }
            visibility = VISIBLE
            card.action.text = data.buttonText
            // The action click casts the context to Activity without checking, then reports the
            // click after navigating.
            card.action.setOnClickListener {
                RouterConstants.navigate(context as Activity, data.route)
                reportCardClick(data)
            }
            // Inside run the receiver is the action view, so gravity, setTextColor and background
            // below apply to the button, not to this card.
            card.action.run {
                if (data.showFeedBack) {
                    card.feedbackContainer.visibility = VISIBLE
                    card.feedbackContainer.setOnClickListener {
                        // Unlike the action button, the feedback tap first checks for an Activity
                        // and does nothing otherwise.
                        if (this@HomepageTrialCard.context is Activity) {
                            UMAnalyticsHelper.onEvent("Home_Kid_Page", "试听课程卡点击填写反馈")
                            UMAnalyticsHelper.trackEvent(
                                this@HomepageTrialCard.context,
                                false,
                                2,
                                Util.getCommonParams(),
                                "1.2_Homepage_page.2_Default_area.2_A608564_ele"
                            )
                            RouterConstants.navigate(
                                this@HomepageTrialCard.context as Activity,
                                data.feedBackRoute
                            )
                        }
                    }
                } else {
                    card.feedbackContainer.visibility = GONE
                }

                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                val drawable = ResourcesUtils.getDrawable(
                    this@HomepageTrialCard.context,
                    R.drawable.junior_home_trial_action_bg
                )
                // buttonColor must be a colour string that Color.parseColor accepts, such as
                // #FF8800; otherwise this throws during bind.
                background = com.obvalia.image.Util.tintDrawable(drawable, Color.parseColor(data.buttonColor))
            }

            val passTime: Long = System.currentTimeMillis() / 1000 - data.classStamp
            val passTimeMinutes: Long = passTime / 60
            // The enter-classroom view appears only for cardType 500 within the first 30 minutes
            // after the start. For example, 1799 seconds gives 29 minutes and shows it, 1800 gives
            // 30 and hides it, and any negative value, meaning a class still ahead, hides it.
            if (data.cardType == 500 && passTime >= 0 && passTimeMinutes < 30) {
                card.enterClassRoom.visibility = VISIBLE
                card.imgBackground.visibility = INVISIBLE
            } else {
                card.enterClassRoom.visibility = INVISIBLE
                card.imgBackground.visibility = VISIBLE
                ImageLoaderImpl.getInstance()
                    .displayImage(data.background, card.imgBackground)
            }
            card.courseName.text = data.title
            setCourseTime(data)
            setCardFlows(data)
        } else {
            // Hiding leaves every child view with its previous content and listeners.
            visibility = GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both radius values read the same dimension, so either branch sets the same corners.
        val cornersRadius =
            ResourcesUtils.getDimension(
                context,
                R.dimen.junior_home_card_corner
            )
                .toInt()
        val cornersRadiusOld =
            ResourcesUtils.getDimension(
                context,
                R.dimen.junior_home_card_corner
            )
                .toInt()
        if (isNewStyle) {
            card.imgBackground.setCornerRadius(
                cornersRadius,
                cornersRadius,
                cornersRadius,
                cornersRadius
            )
        } else {
            card.imgBackground.setCornerRadius(
                cornersRadiusOld,
                cornersRadiusOld,
                cornersRadiusOld,
                cornersRadiusOld
            )
        }
        // 设置Padding（在此外层会绘制阴影）
        card.cardContainer.apply {
            // The padding shifts room toward the shadow's offset. With radius 10 and offsetX 4,
            // left padding is 6 and right padding is 14.
            setPadding(
                shadowRadius - shadowOffsetX,
                shadowRadius - shadowOffsetY,
                shadowRadius + shadowOffsetX,
                shadowRadius + shadowOffsetY
            )
        }
        // The shadow radius is 1 dp larger than the radius used for padding. The shape radius is
        // 20 dp for the new style and 12 dp otherwise.
        ShadowDrawable.Builder(card.cardContainer)
            .setBgColor(shadowColor)
            .setOffsetX(shadowOffsetX)
            .setOffsetY(shadowOffsetY)
            .setShadowColor(cardBackgroundColor).setShadowRadius(shadowRadius + AutoSizeUtils.dp2px(context, 1f))
            .setShapeRadius(AutoSizeUtils.dp2px(context, if (isNewStyle) 20f else 12f))
            .build()
    }

    /**
     * Returning true sends every touch to this view's own onTouchEvent, so the action button,
     * feedback area and card-flow grid receive none. Returning false lets children handle touches
     * as usual.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return touchIntercepted
    }

}
