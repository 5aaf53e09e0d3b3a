/*
 * Base fragment that inflates a data-binding layout and runs a fixed setup order in onCreateView:
 * register with the default EventBus, inject ARouter parameters, initData, nav-bar visibility,
 * initViews, then loadData. Subclasses supply the layout and views, and release them in
 * releaseViews (after onDestroyView) and releaseData (in onDestroy). The host activity is held
 * from onAttach to onDetach and backs both the transactor lookup and isDestroy. Lifecycle and
 * visibility overrides forward to the analytics helper after calling super.
 */
package com.obvalia.baselogic.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.log.Param
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

/**
 * PackageName : com.obvalia.baselogic.fragment
 *
 * Description :  Fragment 基类 (上层应用不接触 DataBinding)
 * 自动根据 T 类型生成 dataBindingView，rootView 两个属性
 * 若使用 DataBinding 需要注意，initViews() 在 onCreateView() 中调用，同时在 onDestroyView() 中调用 releaseViews()，在 onDestroy() 中调用 releaseData()
 */
abstract class BaseFragment<T : ViewDataBinding> : Fragment(), BaseExportMethodFragment {

    /**
     * 在 onAttach 中保存，onDetach 中清空
     */
    protected var mActivity: FragmentActivity? = null
    /**
     * A value that was set wins. Otherwise each read asks the attached activity, if it is a
     * FragmentTransactorOwner, for its transactor without storing it. With neither, the result is
     * null.
     */
    protected var mFragmentTransactor: FragmentTransactor? = null
        get() = if (field != null) {
            field
        } else {
            if (mActivity is FragmentTransactorOwner) {
                (mActivity as FragmentTransactorOwner).fragmentTransactor
            } else field
        }

    /**
     * Runs last in onCreateView, after initViews, so views are already bound.
     */
    protected open fun loadData() {}

    /**
     * 获取导航栏 view
     */
    open fun getNavBar(): View? {
        // Null by default, which makes the showNavigationBarNew handling in onCreateView a no-op.
        return null
    }

    /**
     * 根据路由传参初始化 数据
     * @return boolean  true: 初始化成功  false：初始化失败， BaseFragment 将会finich本页面
     */
    protected open fun initData(): Boolean {
        // Runs after ARouter injection, so injected fields are already filled here.
        return true
    }

    /**
     * 初始化 view
     */
    protected abstract fun initViews()

    /**
     * 获取 View ID
     */
    protected abstract fun getLayoutResId(): Int

    /**
     * T View 将会被自动初始化
     * 通过 dataBindingView即可获取到 BindingView
     */
    protected lateinit var dataBindingView: T

    /**
     * BindingView 对应的 rootView
     */
    lateinit var rootView: View

    /**
     * 是否显示 NavigatetionBar
     */
    var showNavigationBarNew = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes the host activity after super.onAttach; onDetach sets it back to null.
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast is unchecked because T is erased, so getLayoutResId must name a layout whose
        // generated binding is T. attachToParent is false because the fragment manager adds the
        // returned view itself.
        dataBindingView = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false) as T
        rootView = dataBindingView.root
        // The guard avoids a second registration when the view is recreated for a fragment
        // instance that is still registered; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        ARouter.getInstance().inject(this)

        // Both missing arguments and a missing key give true, so the nav bar is shown by default.
        showNavigationBarNew = arguments?.getBoolean("fragmentShowNavBar", true) ?: true

        // A false result finishes the host activity, but the method still runs initViews and
        // loadData and returns the view.
        if (!initData()) {
            activity?.finish()
        }

        getNavBar()?.run {
            if (showNavigationBarNew) {
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        }

        initViews()
        loadData()

        return dataBindingView.root
    }

    public override fun onDestroy() {
        // Unregistering here rather than in onDestroyView keeps events flowing for the whole
        // fragment lifetime, including while it has no view.
        EventBus.getDefault().unregister(this)
        releaseData()
        super.onDestroy()
    }

    public override fun onDestroyView() {
        super.onDestroyView()

        releaseViews()
    }

    override fun onDetach() {
        super.onDetach()

        // Once cleared, isDestroy returns false and the transactor getter falls back to its stored
        // field.
        mActivity = null
    }

    /**
     * 释放数据，在 onDestroy 中调用
     */
    open fun releaseData() {}

    /**
     * 释放 Views，在 onDestroyView 之后调用
     */
    open fun releaseViews() {}

    /**
     * 获取懒加载的 FragmentPagerAdapter
     */
    fun getFragmentAdapter(fragmentSelector: FragmentSelector): FragmentPagerAdapter {
        // Pages are children of this fragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
        // current page reaches RESUMED, so pages can defer loading to onResume. All four adapter
        // answers come from fragmentSelector.
        return object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItemPosition(`object`: Any): Int {
                return fragmentSelector.getItemPosition(`object`)
            }

            override fun getCount(): Int {
                return fragmentSelector.getCount()
            }

            override fun getItem(position: Int): Fragment {
                return fragmentSelector.getItem(position)
            }

            override fun getItemId(position: Int): Long {
                return fragmentSelector.getItemId(position)
            }
        }
    }

    override fun runFragmentMethod(param: Param): Boolean {
        // The default reports false for every param.
        return false
    }

    fun getString(context: Context?, @StringRes resId: Int): String {
        // A null context yields an empty string instead of a resource lookup.
        var result = ""
        context?.let { it.getString(resId)?.let { result = it } }
        return result
    }

    fun getString(context: Context?, @StringRes resId: Int, vararg formatArgs: Any): String {
        // Same as the single-argument form, but formats the resource with formatArgs; a null
        // context gives an empty string.
        var result = ""
        context?.let { it.getString(resId, *formatArgs)?.let { result = it } }
        return result
    }

    @SuppressLint("ObsoleteSdkInt")
    protected fun isDestroy(): Boolean {
        // A finishing activity returns true at once. Otherwise the result is the activity's
        // isDestroyed, and with no attached activity it is false.
        var destroyed = false
        mActivity?.run {
            if (isFinishing) {
                return true
            }
        }
        mActivity?.run {
            destroyed = isDestroyed
        }
        return destroyed

    }

    /**
     * EventBus 2 dispatches by this method name on the main thread. Subclasses override it to
     * receive Event posts while registered.
     */
    open fun onEventMainThread(event: Event) {}

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // 统计
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
