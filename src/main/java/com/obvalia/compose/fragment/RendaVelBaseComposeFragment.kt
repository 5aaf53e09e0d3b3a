/*
 * Builds the fragment's root view and attaches the Compose content to it. It then registers the
 * fragment on the event bus and runs the subclass hooks in a fixed order: injection, initData,
 * initViews, loadData.
 */
package com.obvalia.compose.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.fragment.BaseFragment
import de.greenrobot.event.EventBus

/**
 * Base fragment whose content is drawn with Compose: [renderContent] is set on the view from
 * [getComposeView], or on the root view when no layout is given and the root is a [ComposeView].
 */
abstract class RendaVelBaseComposeFragment<T : ViewDataBinding> : BaseFragment<T>() {

    /**
     * Zero means there is no layout to inflate, so onCreateView makes a bare ComposeView as the
     * root.
     */
    override fun getLayoutResId(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // With a layout, the binding is kept in dataBindingView so subclasses can reach its views,
        // and its root becomes the root view.
        val rootView = if (getLayoutResId() != 0) {
            val binding = DataBindingUtil.inflate<T>(inflater, getLayoutResId(), group, false)
            dataBindingView = binding
            dataBindingView.root
        } else {
            ComposeView(context!!)
        }
        this.rootView = rootView
        // If getComposeView returns null and the inflated root is not itself a ComposeView, no
        // Compose content is set at all.
        getComposeView()?.setContent { renderContent() }
            ?: run { (this.rootView as? ComposeView)?.setContent { renderContent() } }

        // The check stops a recreated view from registering the same fragment twice, which
        // EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Injection runs before initData, so injected fields are already filled in when initData
        // reads them.
        ARouter.getInstance().inject(this)
        // A false result finishes the host activity, yet initViews and loadData still run and the
        // view is still returned.
        if (!initData()) {
            activity?.finish()
        }
        initViews()
        loadData()
        return this.rootView
    }

    /**
     * Override this to put the Compose content into a view inside the inflated layout.
     */
    open fun getComposeView(): ComposeView? = null

    @Composable
    abstract fun renderContent()

    override fun initViews() {}
}
