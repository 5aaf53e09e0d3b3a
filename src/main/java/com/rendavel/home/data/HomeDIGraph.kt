/*
 * Creates the home data stores; each call returns a fresh implementation instance, with no caching
 * or sharing.
 */
package com.rendavel.home.data

object HomeDIGraph {
    fun createOrderDataStore(): HomeOrderDataStore {
        return HomeOrderDataStoreImpl()
    }

    fun createClassroomDataStore(): HomeClassroomDataStore {
        return HomeClassroomDataStoreImpl()
    }

    fun createAdvertiseDataStore(): HomeAdvertiseDataStore {
        return HomeAdvertiseDataStoreImpl()
    }
}
