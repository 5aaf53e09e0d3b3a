/*
 * Renders one vice-course order as a list item whose layout depends on device and UI style, and
 * turns clicks into navigation. The constructor inflates one of five data-binding layouts and
 * wraps it in JuniorViceCourseOrderHolderBinding, so every later step checks each view for null
 * before using it. initViews runs once and attaches listeners that read the order field at click
 * time, while bindOrder replaces that field, fills the views and re-attaches the detail listener.
 * A detail click sends a lesson-detail request, and onLessonDetailResponse then opens the
 * classroom record through a routed service.
 */
package cn.obvalia.junior.afterclass.order.items

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.cydevex.ResourcesUtils
import cn.cydevex.util.GeneralTimeUtil
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordGlobalBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordPadBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordSingaporeBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordSinologyBinding
import cn.obvalia.junior.afterclass.order.JuniorOrderItemProvider
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.rating.model.OrderType
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx
import me.jessyan.autosize.utils.AutoSizeUtils

class JuniorViceCourseOrderHolder(
    val context: Context, parent: ViewGroup,
    private val isPad: Boolean
) : JuniorOrderItemProvider {
    /**
     * Style flags are read once at construction, so the layout choice is fixed for the life of
     * this holder.
     */
    private val isGlobal = UIStyleController.isStyle1()
    private val isSingapore = UIStyleController.isStyle2()
    private val isSinology = UIStyleController.isStyle6()

    // Each UI style inflates its own layout variant
    private val binding =
        if (isPad) {
            // isPad is tested first, so a pad gets the pad layout whatever the style flags say; if
            // more than one style flag were true, the earlier branch wins (global, then Singapore,
            // then Sinology).
            JuniorViceCourseOrderHolderBinding(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        context
                    ), R.layout.after_class_item_vice_course_record_pad, parent, false
                ) as AfterClassItemViceCourseRecordPadBinding
            )
        } else if (isGlobal) {
            JuniorViceCourseOrderHolderBinding(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        context
                    ), R.layout.after_class_item_vice_course_record_global, parent, false
                ) as AfterClassItemViceCourseRecordGlobalBinding
            )
        } else if (isSingapore) {
            JuniorViceCourseOrderHolderBinding(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        context
                    ), R.layout.after_class_item_vice_course_record_singapore, parent, false
                ) as AfterClassItemViceCourseRecordSingaporeBinding
            )
        } else if (isSinology) {
            JuniorViceCourseOrderHolderBinding(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        context
                    ), R.layout.after_class_item_vice_course_record_sinology, parent, false
                ) as AfterClassItemViceCourseRecordSinologyBinding
            )
        } else {
            // Default layout when no flag matches; it has no course title, lesson title or avatar
            // views, so those bind steps are skipped.
            JuniorViceCourseOrderHolderBinding(
                DataBindingUtil.inflate(
                    LayoutInflater.from(
                        context
                    ), R.layout.after_class_item_vice_course_record, parent, false
                ) as AfterClassItemViceCourseRecordBinding
            )
        }
    override val view: View
        get() = binding.rootView
    /**
     * Last order passed to bindOrder; it is null until the first bind, and while it is null the
     * click listeners set in initViews do nothing.
     */
    private var order: JuniorOrder? = null

    init {
        // The holder is stored as the root view's tag, so code holding only the view can get this
        // holder back.
        binding.rootView.setTag(this)
        initViews()
    }

    private fun initViews() {
        // Card corner radius in dp is 24 on pad, 20 for global or Singapore and 12 otherwise
        // (Sinology and default); it only shapes the shadow background, while images use a fixed
        // 12 dp in bindOrder.
        val radius =
            if (isPad) {
                24f
            } else if (isGlobal || isSingapore) {
                20f
            } else {
                12f
            }
        // Sinology has no shadow view, so it gets no card background or shadow.
        if (binding.shadowView != null) {
            ShadowDrawable.Builder(binding.shadowView as View)
                .setBgColor(ResourcesUtils.getColor(context, R.color.vice_course_card_background))
                .setShadowColor(ResourcesUtils.getColor(context, R.color.vice_course_card_shadow)).setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
                .setShapeRadius(AutoSizeUtils.dp2px(context, radius)).build()
        }
        if (binding.testLessonView != null) {
            // The listener is set once but reads order when clicked, so it follows the latest
            // bind; only test lessons react, and a failed route shows the order's toast text
            // instead.
            binding.testLessonView!!.setOnClickListener {
                if (order?.orderType == OrderType.kTestLesson) {
                    // The cast requires context to be an Activity; any other Context throws
                    // ClassCastException on click.
                    if (!RouterConstants.navigate(
                            context as Activity,
                            order!!.taskRoute, Param()
                        )
                            .success
                    ) {
                        RendavelToastUtils.showLongToast(order!!.toasttext)
                    }
                }
            }
        }
        if (binding.courseImage != null) {
            // Behaves like the test lesson label and also logs the bound order; courseImage exists
            // only in the default and pad layouts.
            binding.courseImage!!.setOnClickListener {
                LogEx.logDebug("click : juniorOrder = $order")
                if (order?.orderType == OrderType.kTestLesson) {
                    if (!RouterConstants.navigate(
                            context as Activity,
                            order!!.taskRoute, Param()
                        ).success
                    ) {
                        RendavelToastUtils.showLongToast(order!!.toasttext)
                    }
                }
            }
        }
    }

    override fun bindOrder(
        order: JuniorOrder, selected: Boolean, enabled: Boolean,
        extra: String?, position: Int, abTestConfig: String
    ) {
        // Stored first so the click listeners from initViews see this order.
        this.order = order
        if (binding.courseTitle != null) {
            binding.courseTitle!!.text = order.coursetitle
        }

        if (binding.lessonTitle != null) {
            binding.lessonTitle!!.text = order.lessontitle
        }
        if (binding.detailView != null) {
            // Replaced on every bind and captures the order parameter, so a reused holder requests
            // the detail for the lesson it now shows.
            binding.detailView!!.setOnClickListener {
                // The query sends lessonId as lessonid and courseId as kid, and the listener
                // passes the same order on to onLessonDetailResponse.
                HttpTaskBuilder(
                    "/kidapi/ugc/curriculm/record/lesson/detail"
                ).addParam("lessonid", order.lessonId)
                    .addParam("kid", order.courseId)
                    .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                    .setListener { task: HttpTask -> onLessonDetailResponse(order, task) }.execute()
            }
        }
        // Image corner radius is 12 dp for every variant, converted to pixels here.
        val radius = AutoSizeUtils.dp2px(context, 12f)
        // Test lessons show the test label and their courseware image; other orders hide the label
        // (GONE, taking no space) and show the poster.
        if (order.orderType == OrderType.kTestLesson) {
            if (binding.testLessonView != null) {
                binding.testLessonView!!.setVisibility(View.VISIBLE)
            }
            if (binding.courseImage != null) {
                ImageLoaderImpl.getInstance().displayRoundedBitmap(
                    order.courseWareUrl,
                    binding.courseImage!!, radius
                )
            }
        } else {
            if (binding.testLessonView != null) {
                binding.testLessonView!!.setVisibility(View.GONE)
            }
            if (binding.courseImage != null) {
                ImageLoaderImpl.getInstance().displayRoundedBitmap(
                    order.poster,
                    binding.courseImage!!, radius
                )
            }
        }
        // A null teacher gives a null URL, which is passed on with default_avatar as the fallback
        // drawable.
        if (binding.teacherAvatar != null) {
            ImageLoaderImpl.getInstance()
                .displayCircleImage(
                    order.teacher?.avatarUrl(),
                    binding.teacherAvatar!!, R.drawable.default_avatar
                )
        }
        if (binding.startTime != null) {
            binding.startTime!!.text = GeneralTimeUtil.formatTime(context, order.startTime)
        }

    }

    override fun setJumpUrlEnabled(selected: Boolean) {
        super.setJumpUrlEnabled(selected)
    }

    override fun setCardVisible(enabled: Boolean) {
        super.setCardVisible(enabled)
    }

    /**
     * The success path reads ent.data from the response JSON; optLong gives 0 for a missing kid,
     * rewid or roomid, and those values, with the order's courseware and lesson ids, go to
     * enterClassRoomRecord.
     */
    private fun onLessonDetailResponse(juniorOrder: JuniorOrder, task: HttpTask) {
        val result = task.result
        if (result.success) {
            val data = result.data.optJSONObject("ent").optJSONObject("data")

            // The service is looked up by route path; if the result is not a ClassRoomService, the
            // response is dropped without any feedback.
            val service = ARouter.getInstance().build("/classroom/service/classroom")
                .navigation()
            if (service is ClassRoomService) {
                service.enterClassRoomRecord(
                    context as Activity,
                    juniorOrder.courseWareId,
                    data.optLong("kid"),
                    data.optLong("rewid"),
                    0L,
                    juniorOrder.lessonId,
                    data.optLong("roomid"), true
                )
            }
        } else {
            // On failure the request's error message is shown as a short toast and nothing is
            // opened.
            RendavelToastUtils.showShortToast(result.errorMessage())
        }
    }
}
