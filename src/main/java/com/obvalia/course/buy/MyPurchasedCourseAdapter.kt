/*
 * Shows a user's purchased courses and open group-buy offers as list rows, each with an avatar, a
 * type label, the amount left, a status and one action button. createItemView inflates one of two
 * layouts, chosen by useNewStyle, and caches its views in a ViewHolder. bindItemView branches on
 * the item's PurchaseType, and its click handlers lead to the private methods below, which open
 * screens by route or hand work to the OnNoTeacherCourseCall and OpenScheduleTableCall callbacks.
 * Fold state lives on each PurchaseItem, and loaded deadlines are cached by OrderDeadlineOperation
 * under the purchase id string. A teacher-bind listener registered in init writes the new member
 * onto the matching purchase and redraws the list.
 */
package com.obvalia.course.buy

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.ui.widget.XCEditSheet
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.chat.LocalIdCreator
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.country.model.CountryDataManager
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.widgets.StatusView
import com.obvalia.course.R
import com.obvalia.course.base.Course
import com.obvalia.course.base.CoursePurchase
import com.obvalia.course.base.GroupBuyInfo
import com.obvalia.course.buy.model.OrderDealine
import com.obvalia.course.buy.operation.OrderDeadlineOperation
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity
import com.obvalia.course.interfaces.OnNoTeacherCourseCall
import com.obvalia.course.model.PurchaseItem
import com.obvalia.course.schedule.OfficialClassScheduleTableActivity
import com.obvalia.course.share.CourseGroupBuyShareActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.talk.profile.profile.ServicerStatus
import com.obvalia.utils.TimeUtil
import java.util.ArrayList

/**
 * 购买的课程适配器
 *
 * @param context          上下文
 * @param channel          课程频道
 * @param list             数据列表
 */

class MyPurchasedCourseAdapter(
    context: Context,
    channel: Channel?,
    list: BaseList<out PurchaseItem>,
    private val noTeacherCourseCall: OnNoTeacherCourseCall?
) : BaseListAdapter2<MyPurchasedCourseAdapter.ViewHolder?, PurchaseItem>(context, list) {

    /**
     * Target of openScheduleTable: the adapter only fills an OtherScheduleTableOption and passes
     * it here, so the host decides how the schedule is shown.
     */
    interface OpenScheduleTableCall {
        fun openSchedule(option: OtherScheduleTableOption)
    }

    /**
     * Never null after init, because a null constructor argument becomes Channel.kUnKnown; it is
     * handed to CourseDetailActivity.open when the group-buy detail view or a purchase card opens
     * the detail page.
     */
    private val channel: Channel

    /**
     * Null until setOpenScheduleTableCall is called; while it is null, the appointment action of a
     * one-to-one course with an offline teacher only sends its analytics event and tracks the
     * click.
     */
    private var scheduleTableCall: OpenScheduleTableCall? = null
    /**
     * Read once at construction, so an adapter keeps its style for its whole life; it picks the
     * row layout, the action and label colours, whether the expiry text is bound, and whether the
     * fold toggle responds at all.
     */
    private val useNewStyle: Boolean


    init {
        this.channel = channel ?: Channel.kUnKnown
        useNewStyle = UIStyleController.isStyle5()

        // The service is looked up by route and cast with as?, so if nothing of that type is
        // registered, bindService is null and no teacher updates reach this adapter. The listener
        // scans the whole list, looks only at kPurchase items and stops at the first purchase
        // whose courseId matches; any later purchase of the same course keeps its old member.
        // notifyDataSetChanged rebinds every row, so the avatar, flag and click handlers pick up
        // the new member.
        val bindService = ARouter.getInstance().build("/junior_appointment/service/teacher/binder")
            .navigation() as? AppointmentTeacherBindService
        // Once a teacher gets bound to a course, put it on the matching purchase
        bindService?.queryTeacherBind(
            this
        ) { courseId: Long,
            member: MemberInfo?,
            iMAccount: String? ->
            for (i in 0 until dataList.itemCount()) {
                val item = dataList.itemAt(i)
                if (item.type == PurchaseItem.PurchaseType.kPurchase) {
                    // Precondition: every kPurchase item carries a CoursePurchase as its object;
                    // any other object fails this cast with a ClassCastException.
                    val purchase = item.`object` as CoursePurchase
                    if (purchase.courseId == courseId) {
                        purchase.member = member
                        notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    /**
     * Can be set at any time before a click, because openScheduleTable reads the field when it
     * runs; passing null turns schedule opening off again.
     */
    fun setOpenScheduleTableCall(call: OpenScheduleTableCall?) {
        scheduleTableCall = call
    }

    /**
     * Called last in bindItemView, so it overrides any visibility set earlier: for an inter
     * student, the header, info and fold container are hidden on every row whatever the item type.
     * For other users it changes nothing.
     */
    private fun hideInterStudentViews(holder: ViewHolder) {
        if (InterStudentHelper.isInterStudent()) {
            holder.headerView?.visibility = View.GONE
            holder.infoView?.visibility = View.GONE
            holder.foldContainer?.visibility = View.GONE
        }
    }

    /**
     * Rows are recycled, so each branch first resets the views and listeners that another item
     * type may have set, and only then fills in its own. Group-buy rows show a share button,
     * purchase rows show counts, status and a type-dependent action, and any other type only gets
     * the default avatar. The common steps at the end run for every item that reaches them.
     */
    protected override fun bindItemView(position: Int, holder: ViewHolder?) {
        if (null == holder) {
            return
        }
        val item = getItem(position)
        if (item.type == PurchaseItem.PurchaseType.kGroupBuy) {
            val groupBuyInfo = item.`object` as GroupBuyInfo
            val groupCourse = groupBuyInfo.course
            // Hides the purchase-only views, because this holder may last have shown a purchase
            // row.
            holder.flagView?.visibility = View.GONE
            holder.labelView?.visibility = View.GONE
            holder.countView?.visibility = View.GONE
            holder.classCountView?.visibility = View.GONE
            holder.statusTextView?.visibility = View.GONE
            holder.foldView?.visibility = View.GONE
            holder.statusView?.visibility = View.GONE
            // Cleared first so that a listener left by a previous item does not survive when this
            // course has no teacher.
            holder.avatarView?.setOnClickListener(null)
            if (null != groupCourse) {
                // Avatar choice: kOfficial gets the default head drawable and kOfficialClass the
                // service drawable. Other types use the teacher's avatar, or failing that the
                // first course avatar's thumbnail, or failing that the cover. For example, a
                // course with no teacher and an empty avatars list shows its cover.
                if (groupCourse.courseType == CourseType.kOfficial) {
                    holder.avatarView?.setImageResource(R.drawable.id_default_head_when_buy_course)
                } else if (groupCourse.courseType == CourseType.kOfficialClass) {
                    holder.avatarView?.setImageResource(R.drawable.head_service_drawer)
                } else {
                    var avatarUrl: String
                    if (null != groupCourse.teacher) {
                        avatarUrl = groupCourse.teacher!!.avatarUrl()
                        // A flag is shown only when the teacher has a country code, the country is
                        // known and its flag URL is non-empty; otherwise flagView stays hidden
                        // from the reset above.
                        if (!TextUtils.isEmpty(groupCourse.teacher!!.countryCode())) {
                            val country =
                                CountryDataManager.getInstance().getCountry(
                                    groupCourse.teacher!!.countryCode()
                                )
                            if (null != country && !TextUtils.isEmpty(country.countryFlagUrl())) {
                                holder.flagView?.visibility = View.VISIBLE
                                ImageLoaderImpl.getInstance().displayImage(
                                    country.countryFlagUrl(), holder.flagView
                                )
                            }
                        }

                        // Only a course with a teacher gets a tappable avatar; the other cases
                        // keep the null listener set above.
                        holder.avatarView?.setOnClickListener { openTeacherProfile(groupCourse, it) }
                    } else if (groupCourse.avatars.size > 0) {
                        avatarUrl = groupCourse.avatars[0].thumbnailUrl
                    } else {
                        avatarUrl = groupCourse.cover.originStr
                    }
                    ImageLoaderImpl.getInstance().displayCircleImage(
                        avatarUrl, holder.avatarView,
                        R.mipmap.default_avatar
                    )
                }

                bindCourseTypeLabel(holder.typeView, groupCourse.courseType)
                holder.titleView?.text = groupCourse.getDisplayName()

                // A group-buy row always shows the primary share button with no icon. Its text
                // colour is reset because a recycled purchase row may have set a secondary colour.
                holder.container?.visibility = View.VISIBLE
                holder.container?.setBackgroundResource(R.drawable.bg_action_primary)
                holder.actionView?.text = context.getString(R.string.group_buy_share)
                holder.actionView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action_primary))
                holder.actionIconView?.setImageDrawable(null)
                holder.detailView?.setOnClickListener { openCourseDetail(groupCourse, it) }
                holder.container?.setOnClickListener { openGroupBuyShare(groupCourse, groupBuyInfo, it) }
            } else {
                // With no course, nothing about the course is bound; only the detail and action
                // listeners are cleared, so taps do nothing.
                holder.detailView?.setOnClickListener(null)
                holder.container?.setOnClickListener(null)
            }
        } else if (item.type == PurchaseItem.PurchaseType.kPurchase) {
            // Brings back the views the group-buy branch hides. The flag and label start hidden
            // and are shown again further down only when they apply.
            holder.countView?.visibility = View.VISIBLE
            holder.classCountView?.visibility = View.VISIBLE
            holder.statusTextView?.visibility = View.VISIBLE
            holder.foldView?.visibility = View.VISIBLE
            holder.flagView?.visibility = View.GONE
            holder.labelView?.visibility = View.GONE
            val purchase = getItem(position).`object` as CoursePurchase
            holder.titleView?.text = purchase.course.getDisplayName()
            // The purchase id as a string is the key for the deadline cache and is the id passed
            // to the deadline fetch.
            val pids = purchase.purchaseId.toString()
            // A new list and adapter are made on every bind. The same list is captured by the fold
            // click below, so fetched deadlines go into the adapter bound to this row.
            val list = ObservableArrayList<OrderDealine>()
            holder.deadlineList?.layoutManager = LinearLayoutManager(context)
            holder.deadlineList?.adapter = OrderDeadlineAdapter(context, list)

            // isFold is kept on the item, not on the holder, so the fold state survives recycling.
            // An unfolded row is restored from the cache without a new fetch.
            if (item.isFold) {
                setFoldState(holder, true)
            } else {
                // Show the deadlines already loaded for this purchase
                val cached = OrderDeadlineOperation.getCache()[pids] as ObservableArrayList<OrderDealine>?
                if (null != cached) {
                    // The cached rows are copied rather than shared, so clearing this list in
                    // toggleDeadlineList cannot empty the cache.
                    list.clear()
                    list.addAll(cached)
                }
                setFoldState(holder, false)
            }

            holder.foldView?.setOnClickListener {
                toggleDeadlineList(item, holder, pids, purchase, list, it)
            }

            // Amount left, by type. An ordinary class with courseClass set shows remaining
            // lessons. kOfficialClass and kSingleClass show bonus lessons and lessons. Every other
            // type shows minutes, including an ordinary class whose courseClass is null.
            if (purchase.courseType == CourseType.kOrdinaryClass && null != purchase.courseClass) {
                holder.classCountView?.visibility = View.GONE
                val courseClass = purchase.courseClass
                // The plural string is used only above 1, so 0 and 1 both get the singular form.
                // For example, 2 remaining lessons use left_lessons_plural, and 1 or 0 use
                // left_lesson.
                if (courseClass!!.remainingLessons > 1) {
                    holder.countView?.text = context.getString(
                        R.string.left_lessons_plural,
                        courseClass.remainingLessons
                    )
                } else {
                    holder.countView?.text = context.getString(
                        R.string.left_lesson,
                        courseClass.remainingLessons
                    )
                }
            } else if (purchase.courseType != CourseType.kOfficialClass &&
                purchase.courseType != CourseType.kSingleClass
            ) {
                // classCountView is used only by the class types in the next branch; here it is
                // hidden.
                holder.classCountView?.visibility = View.GONE
                holder.countView?.text = context.getString(
                    R.string.left_minutes, purchase.leftMinutes
                )
            } else {
                holder.classCountView?.visibility = View.VISIBLE
                // Same rule as above: 3 bonus sections use the plural string, and 1 or 0 use the
                // singular one.
                if (purchase.leftWorthlessSections > 1) {
                    holder.classCountView?.text = context.getString(
                        R.string.left_bonus_lessons_plural, purchase.leftWorthlessSections
                    )
                } else {
                    holder.classCountView?.text = context.getString(
                        R.string.left_bonus_lesson, purchase.leftWorthlessSections
                    )
                }

                if (purchase.leftSectionCn > 1) {
                    holder.countView?.text = context.getString(
                        R.string.left_lessons_plural, purchase.leftSectionCn
                    )
                } else {
                    holder.countView?.text = context.getString(
                        R.string.left_lesson, purchase.leftSectionCn
                    )
                }
            }

            // Reset before the avatar is bound, because only some of the cases below set a
            // listener.
            holder.avatarView?.setOnClickListener(null)
            holder.statusView?.visibility = View.GONE

            // Avatar for a purchase. kOfficialClass always shows the service drawable.
            // kSingleClass and kOfficial show the default head until a teacher is bound, then the
            // teacher's avatar. Other types show the member's avatar, or the first course avatar,
            // or the cover.
            if (purchase.courseType == CourseType.kOfficialClass) {
                holder.avatarView?.setImageResource(R.drawable.head_service_drawer)
            } else {
                var avatarUrl: String
                if (purchase.courseType == CourseType.kSingleClass ||
                    purchase.courseType == CourseType.kOfficial
                ) {
                    // No teacher is bound yet. Only a single-class purchase with lessons left
                    // (left > 0) gets a tap, which opens the fixed-course appointment.
                    if (null == purchase.member) {
                        holder.avatarView?.setImageResource(R.drawable.id_default_head_when_buy_course)
                        if (purchase.courseType == CourseType.kSingleClass &&
                            purchase.left > 0
                        ) {
                            holder.avatarView?.setOnClickListener { openFixedAppointment(purchase, it) }
                        }
                    } else {
                        avatarUrl = purchase.member!!.avatarUrl()
                        holder.statusView?.visibility = View.VISIBLE
                        holder.statusView?.setData(purchase.servicerStatus)
                        ImageLoaderImpl.getInstance().displayCircleImage(
                            avatarUrl, holder.avatarView,
                            R.mipmap.default_avatar
                        )
                        // With a bound teacher, a tap goes to onTeacherAvatarClick, which decides
                        // between the change-teacher sheet and a profile view.
                        holder.avatarView?.setOnClickListener { onTeacherAvatarClick(purchase, it) }
                    }
                } else {
                    if (null != purchase.member) {
                        avatarUrl = purchase.member!!.avatarUrl()
                        holder.statusView?.visibility = View.VISIBLE
                        holder.statusView?.setData(purchase.servicerStatus)
                        // For the other course types, the member's avatar opens that member's
                        // card.
                        holder.avatarView?.setOnClickListener { openStudentProfile(purchase, it) }
                    } else if (purchase.course.avatars.size > 0) {
                        avatarUrl = purchase.course.avatars[0].thumbnailUrl
                    } else {
                        avatarUrl = purchase.course.cover.originStr
                    }
                    ImageLoaderImpl.getInstance().displayCircleImage(
                        avatarUrl, holder.avatarView,
                        R.mipmap.default_avatar
                    )
                }
            }

            // Label and flag are exclusive: a single-class purchase with lessons left shows the
            // label and no flag, even if its teacher has a country. Otherwise the member's country
            // flag is shown under the same checks as in the group-buy branch.
            if (purchase.courseType == CourseType.kSingleClass &&
                purchase.left > 0
            ) {
                holder.labelView?.visibility = View.VISIBLE
            } else if (null != purchase.member && !TextUtils.isEmpty(
                    purchase.member!!.countryCode()
                )
            ) {
                val country =
                    CountryDataManager.getInstance().getCountry(
                        purchase.member!!.countryCode()
                    )
                if (null != country && !TextUtils.isEmpty(country.countryFlagUrl())) {
                    holder.flagView?.visibility = View.VISIBLE
                    ImageLoaderImpl.getInstance().displayImage(
                        country.countryFlagUrl(), holder.flagView
                    )
                }
            }

            holder.detailView?.setOnClickListener { onCourseCardClick(purchase, it) }

            bindCourseTypeLabel(holder.typeView, purchase.courseType)

            // Old-style rows leave remainTimeView untouched. In the new style, an expireTimeMillis
            // of 0 means no expiry: a fixed text is shown and the fold button is hidden; any other
            // value is shown as a formatted date, and the fold button is shown.
            if (useNewStyle) {
                if (purchase.expireTimeMillis == 0L) {
                    holder.remainTimeView?.text = context.getString(R.string.no_expire_time)
                    holder.foldView?.visibility = View.GONE
                    holder.remainTimeView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_hint))

                } else {
                    holder.foldView?.visibility = View.VISIBLE
                    holder.remainTimeView?.text = TimeUtil.formatDate(purchase.expireTimeMillis)
                    holder.remainTimeView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_hint))
                }
            }

            // Status precedence: expired, then refunded, then closed, then active. Each disabled
            // state hides the action and greys the title and count. A purchase whose leftMinutes
            // is 0 shows the closed text even when its flag is not kClosed, whatever its course
            // type.
            if (purchase.flag == CoursePurchase.Flag.kExpired) {
                holder.container?.visibility = View.GONE
                holder.statusTextView?.visibility = View.VISIBLE
                holder.titleView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_title_disabled))
                holder.countView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_hint))
                holder.statusTextView?.text = context.getString(R.string.course_expired)
            } else if (purchase.flag == CoursePurchase.Flag.kRefunded) {
                holder.container?.visibility = View.GONE
                holder.statusTextView?.visibility = View.VISIBLE
                holder.titleView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_title_disabled))
                holder.countView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_hint))
                holder.statusTextView?.text = context.getString(R.string.course_refunded)
            } else if (purchase.flag == CoursePurchase.Flag.kClosed || purchase.leftMinutes == 0) {
                holder.container?.visibility = View.GONE
                holder.statusTextView?.visibility = View.VISIBLE
                holder.titleView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_title_disabled))
                holder.countView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_hint))
                holder.statusTextView?.text = context.getString(R.string.course_closed)
            } else {
                // Active purchase: the action is shown and its look depends on the type and, for
                // one-to-one types, on whether the teacher is online.
                holder.container?.visibility = View.VISIBLE
                holder.statusTextView?.visibility = View.GONE


                // Class and single-class courses always offer an appointment, with secondary
                // styling in either the new or the old variant.
                if (purchase.courseType == CourseType.kOfficialClass || purchase.courseType == CourseType.kSingleClass) {
                    if (useNewStyle) {
                        holder.container?.setBackgroundResource(R.drawable.bg_action_secondary_new)
                        holder.actionView?.setTextColor(
                            ResourcesUtils.getColor(
                                context,
                                R.color.text_action_secondary_new
                            )
                        )
                        holder.actionIconView?.setImageResource(R.drawable.icon_action_secondary_new)
                    } else {
                        holder.container?.setBackgroundResource(R.drawable.bg_action_secondary)
                        holder.actionView?.setTextColor(
                            ResourcesUtils.getColor(
                                context,
                                R.color.text_action_secondary
                            )
                        )
                        holder.actionIconView?.setImageResource(R.drawable.icon_action_secondary)
                    }
                    holder.actionView?.text = context.getString(R.string.make_appointment)
                } else if (purchase.courseType == CourseType.kOrdinaryClass) {
                    if (useNewStyle) {
                        holder.container?.setBackgroundResource(R.drawable.bg_action_primary_new)
                    } else {
                        holder.container?.setBackgroundResource(R.drawable.bg_action_primary)
                    }
                    holder.actionIconView?.setImageResource(R.drawable.icon_action_primary)
                    holder.actionView?.text = context.getString(R.string.enter_class)
                    holder.actionView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action_primary))
                } else if (purchase.courseType == CourseType.kOfficial ||
                    purchase.courseType == CourseType.kOrdinary
                ) {
                    // For kOfficial and kOrdinary, an online teacher turns the button into a
                    // primary call action; otherwise it offers an appointment with secondary
                    // styling.
                    if (purchase.servicerStatus == ServicerStatus.kOnline) {
                        if (useNewStyle) {
                            holder.container?.setBackgroundResource(R.drawable.bg_action_primary_new)
                        } else {
                            holder.container?.setBackgroundResource(R.drawable.bg_action_primary)
                        }
                        holder.actionIconView?.setImageResource(R.drawable.icon_action_primary)
                        holder.actionView?.text = context.getString(R.string.call_teacher)
                        holder.actionView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action_primary))
                    } else {
                        if (useNewStyle) {
                            holder.container?.setBackgroundResource(R.drawable.bg_action_secondary_new)
                            holder.actionView?.setTextColor(
                                ResourcesUtils.getColor(
                                    context,
                                    R.color.text_action_secondary_new
                                )
                            )
                            holder.actionIconView?.setImageResource(R.drawable.icon_action_secondary_new)
                        } else {
                            holder.container?.setBackgroundResource(R.drawable.bg_action_secondary)
                            holder.actionView?.setTextColor(
                                ResourcesUtils.getColor(
                                    context,
                                    R.color.text_action_secondary
                                )
                            )
                            holder.actionIconView?.setImageResource(R.drawable.icon_action_secondary)
                        }
                        holder.actionView?.text = context.getString(R.string.make_appointment)
                    }
                } else {
                    // Any other course type gets no action button even when the purchase is
                    // active.
                    holder.container?.visibility = View.GONE
                }
                // Restores the normal colours, because a recycled row may have been greyed by one
                // of the disabled states.
                holder.titleView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_title))
                holder.countView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_count))

                // The action handler gets the holder, so it can fall back to a click on the row's
                // detail view.
                holder.container?.setOnClickListener { onPurchaseItemClick(purchase, holder, it) }
            }

        } else {
            // Unknown item types only get the default avatar; their other views are not reset
            // here.
            holder.avatarView?.setImageResource(R.drawable.id_default_head_when_buy_course)
        }

        holder.statusView?.visibility = View.GONE
        // Tapping the expand area forwards to the action container, but only while that container
        // is visible, so disabled purchases do nothing here.
        holder.expandView?.setOnClickListener { onExpandClick(holder, it) }
        hideInterStudentViews(holder)
    }

    /**
     * The profile service is looked up by route on every tap; if none is found, no card is shown,
     * but the click is still tracked.
     */
    private fun openTeacherProfile(course: Course, v: View) {
        val profileService =
            ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
        profileService?.showMemberCard(context, course.teacher)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * analyticsKey and analyticsTag are inherited from the base adapter; the event is sent only
     * when the key is non-empty.
     */
    private fun openCourseDetail(course: Course, v: View) {
        if (!TextUtils.isEmpty(analyticsKey)) {
            UMAnalyticsHelper.onEvent(context, analyticsKey, analyticsTag)
        }

        CourseDetailActivity.open(context, course, channel, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Dispatches the action button by course type: class schedule, fixed appointment, classroom,
     * or, for every other type, appointment or call depending on the teacher's status. Every path
     * ends with the click being tracked.
     */
    private fun onPurchaseItemClick(coursePurchase: CoursePurchase, holder: ViewHolder, v: View) {
        if (coursePurchase.courseType === CourseType.kOfficialClass) {
            OfficialClassScheduleTableActivity.start(context, coursePurchase.course, 0)
            UMAnalyticsHelper.onEvent(context, "Book_Mini_Class", "绘本小班课预约点击")
        } else if (coursePurchase.courseType === CourseType.kSingleClass) {
            // Same route and method as openFixedAppointment, plus the teacher id and profile,
            // because this action is reached for a purchase whose teacher may already be bound.
            val param = Param()
            param.put("kid", coursePurchase.courseId)
            param.put("sid", coursePurchase.purchaseId)
            param.put("stype", coursePurchase.serviceType)
            param.put("ctype", coursePurchase.courseType.value())
            param.put("teaid", coursePurchase.userId)
            param.put("profile", ServicerProfile(coursePurchase.member))
            param.put("method", "fixedCourseAppointment")
            // Casts context to Activity, so the adapter must be built with an Activity context for
            // these routes; another context type throws a ClassCastException here.
            RouterConstants.navigate(
                context as Activity,
                "/junior_appointment/service/appointment/course",
                param
            )
        } else if (coursePurchase.courseType === CourseType.kOrdinaryClass) {
            // Without a courseClass there is no lesson id to enter, so the tap falls back to the
            // detail view's click, which runs onCourseCardClick.
            if (null != coursePurchase.courseClass) {
                val param = Param()
                param.put("lessonId", coursePurchase.getClassId())
                param.put("courseType", coursePurchase.courseType.value())
                RouterConstants.navigate(
                    context as Activity,
                    "/classroom/service/classroom/builder",
                    param
                )
            } else {
                holder.detailView?.performClick()
            }
        } else {
            // Any status other than kOnline leads to the schedule table through scheduleTableCall,
            // with the purchase's type, course id, purchase id and member.
            if (coursePurchase.servicerStatus !== ServicerStatus.kOnline) {
                UMAnalyticsHelper.onEvent(context, "my_course_buy", "一对一预约按钮点击")
                val courseType = coursePurchase.courseType
                val courseId = coursePurchase.courseId
                val sid = coursePurchase.purchaseId
                val teacherInfo = coursePurchase.member
                openScheduleTable(
                    courseType,
                    courseId,
                    sid,
                    teacherInfo!!
                )
            } else {
                UMAnalyticsHelper.onEvent(context, "my_course_buy", "点击呼叫")
                // Order of checks: with no member and a callback, the purchase is confirmed.
                // Otherwise, if it canStudy and a callback exists, the cancel path runs even when
                // a member is bound. Only then does a bound member get a call, and the last
                // fallback is the detail view.
                if (null == coursePurchase.member && null != noTeacherCourseCall) {
                    noTeacherCourseCall.onCoursePurchaseConfirm(coursePurchase)
                } else if (coursePurchase.canStudy() && null != noTeacherCourseCall) {
                    noTeacherCourseCall.onCoursePurchaseCancel(coursePurchase)
                } else {
                    if (null != coursePurchase.member) {
                        val params = Param()
                        params.put("profile", ServicerProfile(coursePurchase.member))
                        params.put("purchase", coursePurchase)
                        RouterConstants.navigate(
                            context as Activity,
                            "/freetalk/service/call/course",
                            params
                        )
                    } else {
                        holder.detailView?.performClick()
                    }
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Reads the current visibility, so the expand area follows whatever status the last bind
     * produced.
     */
    private fun onExpandClick(holder: ViewHolder, v: View) {
        if (View.VISIBLE == holder.container?.visibility) {
            holder.container?.performClick()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun openGroupBuyShare(course: Course, buyInfo: GroupBuyInfo, v: View) {
        CourseGroupBuyShareActivity.start(context as Activity, course, buyInfo, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * In the new style this only tracks the click, so the fold state stays as bound. Otherwise
     * folding happens at once, while unfolding fetches the deadlines on every tap instead of
     * reading the cache that bindItemView uses.
     */
    private fun toggleDeadlineList(
        item: PurchaseItem,
        holder: ViewHolder,
        pids: String,
        coursePurchase: CoursePurchase,
        list: ObservableArrayList<OrderDealine>,
        v: View
    ) {
        if (useNewStyle) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // item.isFold and the visible state are changed together, so the next rebind shows the
        // same state.
        if (!item.isFold) {
            setFoldState(holder, true)
            item.isFold = true
        } else {
            // Load the deadlines before unfolding; stay folded if loading fails
            OrderDeadlineOperation.fetchDeadlines(
                context, pids,
                coursePurchase.courseId
            ) { deadlines ->
                if (null != deadlines) {
                    // Replaces the rows in the list bound to this row's deadline adapter, so a
                    // second fetch does not append duplicates.
                    list.clear()
                    list.addAll(deadlines)

                    setFoldState(holder, false)
                    item.isFold = false
                } else {
                    // A null result keeps the row folded and the item marked folded, so the next
                    // tap tries again.
                    setFoldState(holder, true)
                    item.isFold = true
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * A single-class purchase with lessons left shows a two-item sheet whose ids are 0 and 1.
     * Those same literals are passed to onTeacherChangeSelected as firstOption and secondOption,
     * so the ids and arguments must stay in step. Other single-class purchases open the member
     * detail, and every other type opens the member card.
     */
    private fun onTeacherAvatarClick(coursePurchase: CoursePurchase, v: View) {
        if (coursePurchase.courseType == CourseType.kSingleClass) {
            if (coursePurchase.left > 0) {
                val items = ArrayList<XCEditSheet.Item>()
                items.add(XCEditSheet.Item(0, context.getString(R.string.view_teacher_profile)))
                items.add(XCEditSheet.Item(1, context.getString(R.string.change_teacher)))
                XCEditSheet.showWithBackground(
                    context as Activity,
                    null,
                    items
                ) { selected: Int ->
                    onTeacherChangeSelected(
                        0,
                        coursePurchase,
                        1,
                        selected
                    )
                }
            } else {
                val profileService =
                    ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
                profileService?.showMemberDetail(context, coursePurchase.member, true)
            }
        } else {
            val profileService =
                ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
            profileService?.showMemberCard(context, coursePurchase.member)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Shows the card of the purchase's member; only wired when a member is bound.
     */
    private fun openStudentProfile(coursePurchase: CoursePurchase, v: View) {
        val profileService =
            ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
        profileService?.showMemberCard(context, coursePurchase.member)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Runs for every tap on a purchase card. A purchase with fixedForbid only shows its alert
     * toast. Otherwise an empty jumpRoute opens the course detail, passing whether the host
     * activity is MyConcernedCourseActivity, and a non-empty route is opened with empty params.
     */
    private fun onCourseCardClick(coursePurchase: CoursePurchase, v: View) {
        if (!TextUtils.isEmpty(analyticsKey)) {
            UMAnalyticsHelper.onEvent(context, analyticsKey, analyticsTag)
        }
        if (coursePurchase.fixedForbid) {
            RendavelToastUtils.showShortToast(coursePurchase.fixedForbidAlert)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (TextUtils.isEmpty(coursePurchase.jumpRoute)) {
            CourseDetailActivity.open(
                context, coursePurchase.course, channel,
                context is MyConcernedCourseActivity
            )
        } else {
            val route = coursePurchase.jumpRoute
            val params = Param()
            RouterConstants.navigate(context as Activity, route, params)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Compares the chosen sheet id with the two expected ids; any other value does nothing.
     */
    private fun onTeacherChangeSelected(
        firstOption: Int, coursePurchase: CoursePurchase,
        secondOption: Int, selected: Int
    ) {
        if (selected == firstOption) {
            val profileService =
                ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
            profileService?.showMemberDetail(context, coursePurchase.member, true)
        } else if (selected == secondOption) {
            UMAnalyticsHelper.onEvent(context, "my_course_buy", "官方课-点击更换老师")
            ARouter.getInstance().build("/junior_appointment/select/single/teacher")
                .withLong("courseId", coursePurchase.courseId)
                .withLong("sid", coursePurchase.purchaseId)
                .withInt("stype", coursePurchase.serviceType)
                .withInt("ctype", coursePurchase.courseType.value())
                .withLong("requestNumber", LocalIdCreator.getInstance().generateId())
                .navigation()
        }
    }

    /**
     * Used from the avatar when no teacher is bound yet; it sends the same route and method as the
     * single-class action but without teacher id or profile.
     */
    private fun openFixedAppointment(coursePurchase: CoursePurchase, v: View) {
        val param = Param()
        param.put("kid", coursePurchase.courseId)
        param.put("sid", coursePurchase.purchaseId)
        param.put("stype", coursePurchase.serviceType)
        param.put("ctype", coursePurchase.courseType.value())
        param.put("method", "fixedCourseAppointment")
        RouterConstants.navigate(
            context as Activity,
            "/junior_appointment/service/appointment/course",
            param
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Packs the purchase data into an OtherScheduleTableOption built from the member. Nothing
     * happens when no OpenScheduleTableCall is set.
     */
    private fun openScheduleTable(
        courseType: CourseType,
        courseId: Long,
        sid: Long,
        info: MemberInfo
    ) {
        val option = OtherScheduleTableOption(info)
        option.courseId = courseId
        option.sid = sid
        option.courseType = courseType
        if (null != scheduleTableCall) {
            scheduleTableCall!!.openSchedule(option)
        }
    }

    /**
     * The label is made visible first, so a label hidden for a recycled row comes back.
     * kOfficialClass and kOrdinaryClass show the class label, kOrdinary the ordinary label, and
     * kOfficial and kSingleClass the official label, whose colours follow the style; every other
     * type hides it.
     */
    private fun bindCourseTypeLabel(view: TextView?, type: CourseType) {
        view?.visibility = View.VISIBLE
        if (type === CourseType.kOfficialClass || type === CourseType.kOrdinaryClass) {
            view?.setBackgroundResource(R.drawable.bg_action_secondary)
            view?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action_secondary))
            view?.setText(R.string.course_type_class)
        } else if (type === CourseType.kOrdinary) {
            view?.setBackgroundResource(R.drawable.bg_action_primary_new)
            view?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action_primary))
            view?.text = context.getString(R.string.course_type_ordinary)
        } else if (type === CourseType.kOfficial || type === CourseType.kSingleClass) {
            if (useNewStyle) {
                view?.setBackgroundResource(R.drawable.bg_action_secondary_new)
                view?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action_secondary_new))
            } else {
                view?.setBackgroundResource(R.drawable.bg_action_secondary)
                view?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action_secondary))
            }
            view?.text = context.getString(R.string.course_type_official)
        } else {
            view?.visibility = View.GONE
        }

    }

    /**
     * Only changes the views: the icon is selected when unfolded and the deadline container is
     * visible then. Callers must keep item.isFold in step with this themselves.
     */
    private fun setFoldState(holder: ViewHolder, isFold: Boolean) {
        if (isFold) {
            holder.foldIconView?.isSelected = false
            holder.foldContainer?.visibility = View.GONE
        } else {
            holder.foldIconView?.isSelected = true
            holder.foldContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * position is not used; the layout depends only on the style. Every lookup may return null
     * when a layout lacks an id, which is why each holder field is nullable and read with ?. in
     * the binding code. The holder is stored in the view's tag.
     */
    protected override fun createItemView(position: Int, parent: ViewGroup): View {
        val holder = ViewHolder()
        val view: View
        
        view = if (useNewStyle) {
            LayoutInflater.from(context)
                    .inflate(R.layout.item_purchased_course_new_style, parent, false)
        } else {
            LayoutInflater.from(context)
                    .inflate(R.layout.item_purchased_course, parent, false)
        }
        holder.titleView = view.findViewById(R.id.tv_title)
        holder.countView = view.findViewById(R.id.tv_count)
        holder.classCountView = view.findViewById(R.id.tv_class_count)
        holder.foldView = view.findViewById(R.id.tv_fold)
        holder.remainTimeView = view.findViewById(R.id.tv_remain_time)
        holder.statusTextView = view.findViewById(R.id.tv_status)
        holder.typeView = view.findViewById(R.id.tv_course_type)
        holder.labelView = view.findViewById(R.id.tv_label)
        holder.actionView = view.findViewById(R.id.tv_action)
        holder.container = view.findViewById(R.id.vg_action)
        holder.flagView = view.findViewById(R.id.img_flag)
        holder.actionIconView = view.findViewById(R.id.img_action_icon)
        holder.avatarView = view.findViewById(R.id.img_avatar)
        holder.statusView = view.findViewById(R.id.status_view)
        holder.detailView = view.findViewById(R.id.view_detail)
        holder.expandView = view.findViewById(R.id.view_expand)
        holder.foldContainer = view.findViewById(R.id.view_fold_container)
        holder.deadlineList = view.findViewById(R.id.rv_deadline)
        holder.foldIconView = view.findViewById(R.id.img_fold)
        holder.infoView = view.findViewById(R.id.view_info)
        holder.headerView = view.findViewById(R.id.view_header)
        view.tag = holder

        return view
    }

    /**
     * Plain cache of the views found in createItemView. All fields are nullable and are filled
     * once when the row is created.
     */
    class ViewHolder {
        var titleView: TextView? = null
        var countView: TextView? = null
        var classCountView: TextView? = null
        var statusTextView: TextView? = null
        var labelView: TextView? = null
        var foldView: TextView? = null
        var remainTimeView: TextView? = null
        var typeView: TextView? = null
        var actionView: TextView? = null
        var container: ViewGroup? = null
        var flagView: ImageView? = null
        var actionIconView: ImageView? = null
        var avatarView: ImageView? = null
        var statusView: StatusView? = null
        var detailView: View? = null
        var expandView: View? = null
        var foldContainer: View? = null
        var deadlineList: RecyclerView? = null
        var foldIconView: ImageView? = null
        var infoView: View? = null
        var headerView: View? = null
    }
}
