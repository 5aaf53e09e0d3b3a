package com.rendavel.home.singaporemath.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.rendavel.home.R
import com.rendavel.home.junior.model.TrialCardData
import com.rendavel.home.singaporemath.viewmodel.NoneSSUserViewViewModel
import com.rendavel.home.training.view.homepageTrialCard
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * The user view for students below the S level: the trial lesson card, the way to contact the
 * course adviser and the entry to apply for a trial. Like [SSUserViewContainer] it observes its
 * view model only while attached, and tells the listener once the trial card has arrived.
 */
class NoneSSUserViewContainer(
    context: Context,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val listener: IHomePageUserViewInflateListener
) : LinearLayout(context), IHomePageUserViewContainer {

    private val viewModel: NoneSSUserViewViewModel = RendaVelViewModel.create(
        BaseApp.getApplication(), viewModelStoreOwner, NoneSSUserViewViewModel::class.java
    )

    private val trialCardView = ComposeView(context)
    private val contactWayCard = SingaporeContactWayCard(context, null)
    private val applyTrialView = TextView(context)

    private val trialCardObserver = Observer<TrialCardData> { data ->
        // Cards of type 900 and 100 carry no lesson, so only the contact card is left.
        if (data.cardType == 900 || data.cardType == 100) {
            trialCardView.visibility = View.GONE
        } else {
            trialCardView.visibility = View.VISIBLE
            trialCardView.setContent { homepageTrialCard(data) }
        }
        contactWayCard.setState(data.saleChatType, data.saleChatContent, data.saleName, data.saleName)
        listener.onUserViewInflated()
    }

    private val applyRouteObserver = Observer<String> { route ->
        if (TextUtils.isEmpty(route)) {
            applyTrialView.visibility = View.GONE
        } else {
            applyTrialView.visibility = View.VISIBLE
            applyTrialView.setOnClickListener {
                RouterConstants.navigate(context as? Activity, route, Param())
            }
        }
    }

    init {
        orientation = VERTICAL
        applyTrialView.setText(R.string.singapore_apply_trial)
        applyTrialView.setBackgroundResource(R.drawable.bg_contact_way_action)
        applyTrialView.visibility = View.GONE
        addView(trialCardView)
        addView(contactWayCard)
        addView(applyTrialView)
        refresh()
    }

    override fun refresh() {
        viewModel.createTrialCardQuery().execute()
    }

    override fun getView(): View = this

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view has no lifecycle of its own, so the observers are added and removed with the
        // window.
        viewModel.trialCardLiveData.observeForever(trialCardObserver)
        viewModel.applyAuditionRouter.observeForever(applyRouteObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.trialCardLiveData.removeObserver(trialCardObserver)
        viewModel.applyAuditionRouter.removeObserver(applyRouteObserver)
    }
}
