/*
 * Home fragment that lazily builds a GlobalHomeViewModel and exposes its loading LiveData to
 * BaseHomeFragment as Compose state.
 */
package com.rendavel.home.globa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import com.rendavel.home.BaseHomeFragment
import com.rendavel.home.globa.viewmodel.GlobalHomeViewModel
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class RendaVelClassHomeFragment : BaseHomeFragment() {

    private val globalViewModel: GlobalHomeViewModel by lazy {
        // Lazy creation defers the activity lookup to first use, and the fragment itself serves as
        // owner when no activity is attached.
        RendaVelViewModel.create(BaseApp.getApplication(), activity ?: this, GlobalHomeViewModel::class.java, activity ?: this)
    }

    @Composable
    override fun isLoading(): State<Boolean?> {
        // observeAsState yields null until the LiveData emits, which is why the state type is
        // Boolean?.
        return globalViewModel.loading.observeAsState()
    }

    @Composable
    override fun getRefreshInterval(): Color {
        TODO("Not yet implemented")
    }

    @Composable
    override fun composeHeader() {
        TODO("Not yet implemented")
    }

    override fun reloadContent() {
        TODO("Not yet implemented")
    }
}
