/*
 * Base ViewModel whose create helper gets an instance scoped to a ViewModelStoreOwner through the
 * Android factory, then hands it an optional LifecycleOwner.
 */
package com.obvalia.talk.baseservice.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

open class RendaVelViewModel : ViewModel() {


    var lifeCycleOwner: LifecycleOwner? = null
        /**
         * Setting the owner also adds a lifecycle observer to it, and that observer assigns the
         * same owner back to the field on every ON_RESUME.
         */
        private set(value) {
            field = value
            field?.apply {
                this.lifecycle?.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume() {
                        field = this@apply
                    }
                })
            }
        }

    companion object {

        fun <T : RendaVelViewModel> create(
            application: Application,
            viewModelStoreOwner: ViewModelStoreOwner,
            classType: Class<T>,
            lifecycleOwner: LifecycleOwner? = null
        ): T {
            // get returns the instance the store owner already holds, if there is one, so repeated
            // calls share one ViewModel and replace its owner.
            val viewModel = ViewModelProvider(
                viewModelStoreOwner,
                ViewModelProvider.AndroidViewModelFactory(application)
            ).get(classType)
            viewModel.lifeCycleOwner = lifecycleOwner
            return viewModel
        }

    }

}
