/*
 * Shows a paged, pull-to-refresh list of records. initViews binds the adapter to the shared
 * records list and hooks refresh and load-more to loadRecords. It then creates the view model and
 * starts a first refresh load. Each load observes a new LiveData from the view model and fills
 * records when the page arrives. The fragment is also the row click presenter and decorator: it
 * loads each row's picture and formats its time.
 */
package cn.obvalia.junior.afterclass.vicecourse

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.JuniorAfterclassFragmentViceCourseRecordBinding
import cn.obvalia.junior.afterclass.databinding.JuniorAfterclassViewItemViceCourseRecordBinding
import cn.obvalia.junior.afterclass.model.ViceCourseRecord
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.utils.TimeUtil
import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/junior_afterclass/vicecourse/record")
class ViceCourseRecordFragment : BaseFragment<JuniorAfterclassFragmentViceCourseRecordBinding>(),
        ItemClickPresenter<ViceCourseRecord>, ItemDecorator {

    private lateinit var viewModel: ViceCourseRecordViewModel
    private var adapter: ViceCourseRecordAdapter? = null
    /**
     * The adapter is given this same instance, so clearing or adding here changes what the list
     * shows; decorate indexes it by row position.
     */
    private var records = ObservableArrayList<ViceCourseRecord>()

    /**
     * The refresh and load-more indicators are finished right after the request starts, before any
     * result reaches the observer.
     */
    private fun loadRecords(isRefresh: Boolean) {
        viewModel.loadRecords().observe(this, Observer {
            // A null result from a failed request and an empty page both show the empty view and
            // leave records untouched, in refresh and load-more alike.
            if (!it.isNullOrEmpty()) {
                if (isRefresh) {
                    // Old rows are cleared only once a refresh's page has arrived, so they stay
                    // visible while it loads.
                    records.clear()
                    viewModel.offset.value = 0
                }
                // The view model sets hasMore before posting the list; a null value is read as no
                // more pages and turns load-more off.
                dataBindingView.refreshLayout.setEnableLoadMore(viewModel.hasMore.value ?: false)
                dataBindingView.emptyView.visibility = View.GONE
                records.addAll(it)
            } else {
                dataBindingView.emptyView.visibility = View.VISIBLE
            }
        })
        dataBindingView.refreshLayout.finishRefresh()
        dataBindingView.refreshLayout.finishLoadMore()
    }

    override fun initViews() {
        dataBindingView.setFragment(this)
        dataBindingView.setLifecycleOwner(this)
        val layoutManager = LinearLayoutManager(activity)
        dataBindingView.recyclerView.layoutManager = layoutManager
        adapter = ViceCourseRecordAdapter(activity as Context, records)
        adapter?.run {
            itemClickPresenter = this@ViceCourseRecordFragment
        }

        adapter?.itemDecorator = this
        dataBindingView.recyclerView.adapter = adapter
        dataBindingView.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // onLoadMore appends without clearing. onRefresh passes true, which clears the list when
            // data comes back.
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                loadRecords(false)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadRecords(true)
            }
        })

        // activity!! throws if the fragment is not attached when initViews runs.
        viewModel = RendaVelViewModel.create(
            activity!!.application,
            activity!!,
            ViceCourseRecordViewModel::class.java,
            activity
        )

        loadRecords(true)
    }

    override fun getLayoutResId(): Int {
        return R.layout.junior_afterclass_fragment_vice_course_record
    }

    override fun onItemClick(v: View, item: ViceCourseRecord) {
    }

    /**
     * Applies only to rows bound with the record item binding: it sets the picture, an 8 dp radius
     * on all four corners, and the formatted time.
     */
    override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val binding: ViewDataBinding = holder.binding

        if (binding is JuniorAfterclassViewItemViceCourseRecordBinding) {
            ImageLoaderImpl.getInstance().displayImage(records[position].picture, binding.ivPicture)

            val marginValue = AutoSizeUtils.dp2px(activity, 8F)
            binding.ivPicture.setCornerRadius(marginValue, marginValue, marginValue, marginValue)
            // stamp is scaled by 1000 before formatting, so a stamp of 60 reaches TimeUtil.format
            // as 60000.
            binding.tvTime.text = TimeUtil.format(records[position].stamp * 1000, "yyyy-MM-dd  HH:mm")
        }
    }
}
