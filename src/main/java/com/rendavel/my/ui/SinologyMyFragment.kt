package com.rendavel.my.ui

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.my.R
import com.rendavel.my.databinding.SinologyMyFragmentBinding
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.theme.applyNoIndicationTheme
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.Event

@Route(path = "/sinology_my/fragment/my")
class SinologyMyFragment : RendaVelBaseComposeFragment<SinologyMyFragmentBinding>() {
    private lateinit var viewModel: MyViewModel

    private val unreadMsgCount = mutableStateOf(ChatManager.getInstance().getTotalUnreadMsgCount())
    override fun getComposeView(): ComposeView = dataBindingView.composeView

    @Composable
    override fun renderContent() {
        applyNoIndicationTheme {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MyTopNavigation(unreadMsgCount.value)
                MyUserAccount(AccountImpl.getCurrentAccount())
                Spacer(modifier = Modifier.height(28.dp))
                MyFunctionCard(
                    context = context,
                    benefits = viewModel.state.benefits,
                    service = viewModel.state.service,
                    account = viewModel.state.account,
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }

    }

    override fun getLayoutResId(): Int = R.layout.sinology_my_fragment

    override fun initData(): Boolean {
        viewModel = RendaVelViewModel.create(
            ContextUtil.getContext() as Application, activity!!, MyViewModel::class.java,
            activity
        )
        viewModel.dispatch(MyViewAction.FetchContent)
        return super.initData()
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        when {
            ChatEventType.kTotalUnreadMsgCountUpdate == event.type -> {
                unreadMsgCount.value = ChatManager.getInstance().getTotalUnreadMsgCount()
            }
            event.type == HomePageEventType.RefreshMyPage -> {
                viewModel.dispatch(MyViewAction.FetchContent)
            }
        }
    }
}
