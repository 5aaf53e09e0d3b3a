/*
 * Base activity that wraps each screen's data-bound layout in a shared frame with a loading view,
 * creates the screen's view model from its generic type, and builds pager adapters from a
 * FragmentSelector. In onCreateActivity the page layout is inflated, placed in the frame's
 * container and set as content. Only then is mViewModel created and initObserver called, so
 * observers can use both bindings and the view model. showLoading and hideLoading switch between
 * the loading view and the page root, and both need that setup to have run first.
 */
package com.obvalia.baselogic.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.utils.ClassUtil
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baselogic.databinding.BaseActivityBaseBindingBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

abstract class BaseBindingActivity<VM : RendaVelViewModel, DB : ViewDataBinding> : RendaVelBaseActivity() {

    /**
     * Left unset when ClassUtil returns no view model class, and reading it then throws.
     */
    protected lateinit var mViewModel: VM

    protected lateinit var mBindingView: DB

    private lateinit var mBaseBindingView: BaseActivityBaseBindingBinding

    fun getFragmentAdapter(fragmentSelector: FragmentSelector): FragmentPagerAdapter {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page and keeps off-screen
        // pages at STARTED.
        return object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItemPosition(obj: Any): Int {
                return fragmentSelector.getItemPosition(obj)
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

    override fun getViews() {
    }

    open fun supportDataBinding(): Boolean {
        return true
    }

    open fun initObserver() {

    }

    override fun onCreateActivity(
        savedInstanceState: Bundle?,
        useDataBinding: Boolean,
        dataBinding: () -> Unit
    ) {
        // The subclass's supportDataBinding value replaces the flag passed in, and this lambda is
        // passed in place of the incoming dataBinding.
        super.onCreateActivity(savedInstanceState, supportDataBinding()) {
            // Inflated without a parent, so its root can be added to the base frame's container
            // below.
            mBindingView = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutResId(), null, false)
            mBaseBindingView = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.base_activity_base_binding, null, false)
            mBaseBindingView.container.addView(mBindingView.root)
            setContentView(mBaseBindingView.root)
            val clazz = ClassUtil.getViewModelClass<VM>(this)
            clazz?.let {
                mViewModel = RendaVelViewModel.create(application, this, it, this)
            }
            // Runs after the view model is assigned, so overrides can read mViewModel unless the
            // class lookup returned null.
            initObserver()
        }
    }

    override fun initData(): Boolean {
        return true
    }

    fun showLoading() {
        mBaseBindingView.loadingView.visibility = View.VISIBLE
        // Hides the page root while loading; the check skips setting a visibility that is already
        // in place.
        if (mBindingView.root.visibility != View.GONE) {
            mBindingView.root.visibility = View.GONE
        }
    }

    fun hideLoading() {
        mBaseBindingView.loadingView.visibility = View.GONE
        // Only hideLoading stops the animation; showLoading does not start it here.
        mBaseBindingView.loadingAnimView.stopAnimation()
        if (mBindingView.root.visibility != View.VISIBLE) {
            mBindingView.root.visibility = View.VISIBLE
        }
    }

    override fun registerListeners() {
    }
}
