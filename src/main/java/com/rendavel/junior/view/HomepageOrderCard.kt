/*
 * Shows an order card whose layout variant is chosen once, at construction, by
 * UIStyleController.isStyle1(), and then filled from a TopCardData through setOrderCardData. The
 * init block inflates that layout into this FrameLayout and looks up the title, subtitle and
 * button views that setOrderCardData later fills. If a layout lacks one of those views, it stays
 * null and the safe calls skip it.
 */
package com.rendavel.junior.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.rendavel.junior.home.R
import com.rendavel.home.junior.model.TopCardData
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.talk.baseservice.route.RouterConstants

class HomepageOrderCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    private val isNewStyle = UIStyleController.isStyle1()
    private val background = GradientDrawable()
    private var container: ViewGroup? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var buttonView: TextView? = null

    init {
        if (isNewStyle) {
            LayoutInflater.from(context).inflate(R.layout.junior_home_view_order_card_style1, this)

        } else {
            LayoutInflater.from(context).inflate(R.layout.junior_home_view_order_card, this)
        }
        background.cornerRadius = resources.getDimension(R.dimen.junior_home_card_corner)
        container = findViewById(R.id.order_card_container)
        titleView = findViewById(R.id.order_card_title)
        subTitleView = findViewById(R.id.order_card_subtitle)
        buttonView = findViewById(R.id.order_card_button)
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun setOrderCardData(topCardData: TopCardData) {
        titleView?.text = topCardData.title
        subTitleView?.text = topCardData.subTitle
        // A null subtitle and an empty one both hide the line. The text is assigned first, so a
        // hidden view still holds the empty value.
        subTitleView?.visibility = if (TextUtils.isEmpty(topCardData.subTitle)) {
            GONE
        } else {
            VISIBLE
        }
        buttonView?.text = topCardData.buttonText
        buttonView?.visibility = if (TextUtils.isEmpty(topCardData.buttonText)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        buttonView?.setOnClickListener {
            // This needs the view's context to be an Activity. With any other context, the cast
            // throws when the button is tapped.
            RouterConstants.navigate(context as Activity, topCardData.route)
        }
        // Only cardType 1 shows the card. For any other value the texts above are still set, but
        // the whole card is hidden.
        visibility = if (topCardData.cardType == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
