/*
 * Supplies the data-store context: the Application given to init, which must run before getContext
 * is called.
 */
package com.obvalia.utils.datastore

import android.app.Application
import android.content.Context

interface IDataStoreOwner {

    fun getContext(): Context {
        return application
    }

    companion object {
        lateinit var application: Application

        fun init(application: Application) {
            this.application = application
        }
    }
}
