/*
 * A factory that returns a new MyAdvertiseDataStoreImpl on each call, typed as the interface.
 */
package com.rendavel.my.data

object MyDIGraph {
    fun createAdvertiseDataStore(): MyAdvertiseDataStore = MyAdvertiseDataStoreImpl()
}
