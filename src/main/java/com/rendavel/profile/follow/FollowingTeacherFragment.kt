/*
 * Shows a two-column grid of the current account's followed teachers, then recommended teachers,
 * built from two separate asynchronous loads. loadData registers this fragment as a listener on
 * the followed list and starts the recommendation request. Each completion sets a flag and calls
 * rebuildItems, which does nothing until both flags are set, then hides the progress indicator and
 * refills the observable list the adapter reads. Title and empty-state rows span the full width,
 * while teacher rows take one column each.
 */
package com.rendavel.profile.follow

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.widget.XCProgressHUD
import com.rendavel.profile.R
import com.rendavel.profile.databinding.FollowFragmentFollowedTeacherBinding
import com.rendavel.profile.follow.adapter.FollowedTeacherAdapter2
import com.rendavel.profile.follow.adapter.FollowedTeacherModel
import com.rendavel.profile.follow.model.FollowingServicerList
import com.rendavel.profile.operation.RecommendTeacherOperation
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.profile.profile.ServicerProfile

@StabilityInferred(parameters = 0)
class FollowingTeacherFragment : BaseFragment<FollowFragmentFollowedTeacherBinding>(),
        IQueryList.OnQueryFinishListener {
    companion object {
        fun newInstance(): Fragment {
            return FollowingTeacherFragment()
        }
    }


    /**
     * Created lazily, so the account's user id is read on first access rather than when the
     * fragment is constructed.
     */
    private val myFavouriteServicerList by lazy { FollowingServicerList(AccountImpl.getCurrentAccount().getUserId(), 2) }

    /**
     * Kept across rebuilds, so each later rebuild of the followed rows reuses the recommendations
     * already fetched.
     */
    private val mRecommendTeacherList: ArrayList<ServicerProfile> = arrayListOf()

    private var adapter : FollowedTeacherAdapter2? = null

    override fun getLayoutResId(): Int {
        return R.layout.follow_fragment_followed_teacher
    }

    /**
     * Backing list shared with the adapter; rebuildItems clears and refills it each time it runs
     * past its guard.
     */
    private val items: ObservableArrayList<FollowedTeacherModel> = ObservableArrayList()

    override fun initViews() {
        adapter = FollowedTeacherAdapter2(context!!, items)
        val layoutManager: GridLayoutManager = GridLayoutManager(context, 2)
        // Example with 2 columns: a title row returns 2 and fills its row, and the next two
        // teacher rows return 1 each and share a row. While the adapter is null, every position
        // returns 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // empty view and titles take the whole row
            override fun getSpanSize(position: Int): Int {
                if (adapter?.getItemViewType(position) == 0){
                    return layoutManager.spanCount
                }
                if (adapter?.getItemViewType(position) == 1){
                    return layoutManager.spanCount
                }
                return 1;
            }
        }
        dataBindingView.recyclerView.layoutManager = layoutManager
        dataBindingView.recyclerView.adapter = adapter
    }

    /**
     * Neither flag is ever reset, so once both are set, every later query completion rebuilds the
     * rows at once.
     */
    private var recommendLoaded = false
    private var queryFinished = false
    override fun loadData() {
        // The indicator stays up until rebuildItems sees that both loads have finished.
        XCProgressHUD.show(activity)
        myFavouriteServicerList.setLifeCycleOwner(this)
        myFavouriteServicerList.registerOnQueryFinishListener(this)
        loadRecommendTeachers()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the list from calling back into a destroyed fragment.
        myFavouriteServicerList.unregisterOnQueryFinishedListener(this)
    }

    private fun loadRecommendTeachers(){
        RecommendTeacherOperation.getRecommendTeachers(context, object :
            RecommendTeacherOperation.OnGetRecommendTeachers {
            override fun onSuccess(teachers: ArrayList<ServicerProfile>) {
                // The fragment may be detached by the time the request returns; getString in
                // rebuildItems needs an attached fragment, so the result is dropped.
                context?: return
                recommendLoaded = true
                mRecommendTeacherList.addAll(teachers)
                rebuildItems()
            }

            // A failed request still counts as loaded, so the followed teachers appear without a
            // recommended section.
            override fun onFailure(msg: String?) {
                context?: return
                recommendLoaded = true
                rebuildItems()
            }
        })
    }

    override fun onQueryFinish(
        isSuccess: Boolean,
        isStart: Boolean,
        hints: String?
    ) {
        // Success and failure are treated alike; the rows reflect whatever itemCount reports.
        queryFinished = true
        rebuildItems()
    }

    // view types: 0 empty view, 1 title, 2 teacher
    private fun rebuildItems() {
        if (!queryFinished||!recommendLoaded) {
            return
        }
        XCProgressHUD.dismiss(activity)
        items.clear()
        val tmpList: ArrayList<FollowedTeacherModel> = ArrayList<FollowedTeacherModel>()
        // An empty followed list gives one full-width empty-state row and no followed-teachers
        // title.
        if (myFavouriteServicerList.itemCount() == 0) {
            tmpList.add(FollowedTeacherModel(0))
        } else {
            tmpList.add(FollowedTeacherModel(1, getString(R.string.followed_teachers)))
            for (i in 0 until myFavouriteServicerList.itemCount()) {
                tmpList.add(FollowedTeacherModel(2, model = myFavouriteServicerList.itemAt(i)))
            }
        }
        // Example: 0 followed and 3 recommended gives the rows empty, title, teacher, teacher,
        // teacher; 2 followed and 0 recommended gives title, teacher, teacher.
        if (mRecommendTeacherList.isNotEmpty()){
            tmpList.add(FollowedTeacherModel(1, getString(R.string.recommended_teachers)))
            mRecommendTeacherList.forEach { teacher ->
                tmpList.add(FollowedTeacherModel(2, model = teacher))
            }
        }
        items.addAll(tmpList)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so when the query completes, onQueryFinish rebuilds the rows with
        // fresh followed teachers.
        myFavouriteServicerList.refresh()
    }


}
