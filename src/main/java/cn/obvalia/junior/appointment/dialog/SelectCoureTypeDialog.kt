/*
 * Shows a course-type picker: a dialog listing SelectCourseContent items, where the user picks one
 * item and then confirms it. The view holder registered in init calls initView once the card view
 * is available. initView wires the close button and builds the adapter over a local observable
 * list filled from the passed items. Selection lives both in each item's selected flag and in a
 * Ref holding the last clicked item. The confirm button reads that Ref, refuses items marked
 * fixedforbid with a toast, and otherwise dismisses the dialog and passes the item's fields to
 * confirmListener.
 */
package cn.obvalia.junior.appointment.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewDialogSelectCourseTypeItemBinding
import cn.obvalia.junior.appointment.model.SelectCourseContent
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * confirmListener receives stype, ctype, kid, sid and the possibly null teacherInfo of the
 * confirmed item.
 */
class SelectCoureTypeDialog constructor(
    private val activity: FragmentActivity, private val contetList:List<SelectCourseContent>,
    private val confirmListener:(
        stype:Int, ctype:Int, kid:Long, sid:Long, teacherInfo:MemberInfo?
    )->Unit,

) : RendaVelDialog(activity, R.layout.junior_appointment_view_dialog_select_course_type){

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.q1){
            override fun onGetView(fishDialog: RendaVelDialog?, view: View) {
                // initView runs from onGetView, so the views it looks up by id are expected to be
                // present by then.
                initView()
                ShadowDrawable.Builder(view)
                    .setBgColor(ResourcesUtils.getColor(activity, R.color.appointment_white))
                    .setOffsetY(ResourcesUtils.getDimension(activity, R.dimen.appointment_shadow_offset).toInt())
                    .setShadowColor(ResourcesUtils.getColor(activity, R.color.appointment_card_shadow))
                    .setShadowRadius(ResourcesUtils.getDimension(activity, R.dimen.appointment_shadow_offset).toInt())
                    .setShapeRadius(ResourcesUtils.getDimension(activity, R.dimen.appointment_dialog_shadow_radius).toInt())
                    .build()
            }

        }).setCancelAble(true).setCancelableOutSide(true)
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    fun initView(){
   // The close button dismisses the dialog without reporting any selection.
   findViewById<View>(R.id.k0)?.setOnClickListener { dismiss(true) }

        // Holds the clicked item across the listeners; it stays empty until the first row click,
        // so confirm does nothing before that.
        val selectCourseContent = Ref.ObjectRef<SelectCourseContent>()

        val contentList = ObservableArrayList<SelectCourseContent>()
        findViewById<RecyclerView>(R.id.k1)?.layoutManager =  LinearLayoutManager(activity)
        val adapter = SelectCoureTypeAdapter(activity,contentList)
        // Fills each row by position from contentList, so that list and the adapter's list must
        // stay the same object.
        adapter.itemDecorator = (object : ItemDecorator {
            @SuppressLint("SetTextI18n")
            override fun decorate(
                holder: BindingViewHolder<out ViewDataBinding>,
                position: Int,
                itemType: Int
            ) {
                (holder.binding as JuniorAppointmentViewDialogSelectCourseTypeItemBinding).let {
                    it.d.setText(
                        contentList[position].courseTitle
                    )
                    val leftText = contentList[position].leftLesson.toString()
                    val countText = String.format(
                        Locale.getDefault(),
                        activity.resources.getString(R.string.select_course_lesson_count),
                        contentList[position].totalLesson,
                        contentList[position].leftLesson
                    )
                    // Highlight the remaining lesson count inside the formatted text
                    val index = countText.indexOf(leftText, 0, false)
                    val colorful = SpanUtils.colorSpan(index, leftText.length, countText, ResourcesUtils.getColor(activity, R.color.appointment_highlight))
                    it.c.text = colorful
                    // Mirrors the selected flag, so after a refresh only the clicked item shows as
                    // checked.
                    it.a.isChecked = contentList[position].selected
                }
            }

        })

        adapter.itemClickPresenter = (object:ItemClickPresenter<SelectCourseContent>{
            override fun onItemClick(v: View, item: SelectCourseContent) {

                selectCourseContent.element = item
                // Single selection: every flag is cleared first, then the clicked item is marked.
                contentList.forEach {
                    it.selected = false
                }
                item.selected = true

                // Gives the confirm button its enabled look on the first pick; nothing here
                // switches it back.
                findViewById<TextView>(R.id.W1)?.background = activity.getDrawable(R.drawable.appointment_confirm_bg_enabled)
                // A full refresh is needed so the previously checked row is redrawn unchecked.
                adapter.notifyDataSetChanged()
            }

        })
        // The adapter is attached only after its presenter and decorator are set.
        findViewById<RecyclerView>(R.id.k1)?.adapter = adapter



        // The items are copied into the observable list after the adapter is attached.
        contentList.addAll(contetList)
        findViewById<TextView>(R.id.W1)?.setOnClickListener {
            selectCourseContent?.element?.let {
                // A forbidden item keeps the dialog open and shows its own alert text.
                if (it.fixedforbid){
                    RendavelToastUtils.showShortToast(it.fixedforbidalert)
                    return@setOnClickListener
                }
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                dismiss(true)
                confirmListener?.invoke(
                    it.stype,
                    it.ctype, it.kid, it.sid, it?.teacherInfo
                )
            }
        }
    }
}
