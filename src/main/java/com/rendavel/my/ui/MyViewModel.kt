/*
 * Holds the screen state as Compose-observable state and fills it when FetchContent is dispatched.
 * The data store is created lazily on the first fetch. Each result is written through copy, so
 * every update publishes a new MyStates.
 */
package com.rendavel.my.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.rendavel.my.data.MyDIGraph
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import kotlinx.coroutines.launch

class MyViewModel : RendaVelViewModel() {
    private val advertiseDataStore by lazy { MyDIGraph.createAdvertiseDataStore() }

    var state by mutableStateOf(MyStates())
        private set

    fun dispatch(action: MyViewAction) {
        when (action) {
            is MyViewAction.FetchContent -> fetchContent()
        }
    }

    private fun fetchContent() {
        viewModelScope.launch {
            // The three requests run one after another in the same coroutine, and each assignment
            // publishes a partial state, so benefits can show before service and account.
            state = state.copy(benefits = advertiseDataStore.fetchAdvertise(601))
            state = state.copy(service = advertiseDataStore.fetchAdvertise(602))
            state = state.copy(account = advertiseDataStore.fetchAccount(null))
        }
    }



}
