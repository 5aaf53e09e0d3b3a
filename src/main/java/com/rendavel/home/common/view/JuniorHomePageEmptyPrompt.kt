/*
 * Inflates the junior home page empty-prompt layout without attaching it to the given parent, tags
 * the inflated root with this holder so it can be found from the view, and exposes the root and
 * its prompt button; both stay null when the context is null.
 */
package com.rendavel.home.common.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.rendavel.home.R

class JuniorHomePageEmptyPrompt(context: Context?, viewGroup: ViewGroup?) {
    private var rootView: View? = null
    private var button: Button? = null
    init {
        if (context != null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.junior_home_page_empty_prompt, viewGroup, false)
            rootView?.tag = this
            button = rootView!!.findViewById(R.id.prompt_button)
        }
    }

    fun getButton(): Button? {
        return button
    }

    fun getRootView(): View? {
        return rootView
    }
}
