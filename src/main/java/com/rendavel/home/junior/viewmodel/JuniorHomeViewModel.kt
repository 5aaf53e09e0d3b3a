/*
 * Requests home-screen advertising posters through an AdvertiseService looked up by ARouter path,
 * then turns each answered poster type code into a HomeListData entry in the given HomeOrderList.
 * The set of codes asked for depends on isNewVersion, and both callbacks map codes to the same
 * item types, so each requested slot gets an entry either way. If the lookup yields null or
 * another type, the ?. call skips the request and the list is left untouched.
 */
package com.rendavel.home.junior.viewmodel

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.junior.model.HomeListData
import com.rendavel.home.junior.utils.HomeOrderList
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class JuniorHomeViewModel : RendaVelViewModel() {
    /**
     * 加载广告海报
     */
    fun getAdvertisePosters(
        isNewVersion: Boolean,
        homeOrderList: HomeOrderList,
        queryRoutineSession: QueryRoutineSession.Companion.Builder?
    ) {
        (ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService)?.queryAdvertisePosters(
            queryRoutineSession,
            if (isNewVersion) arrayListOf(
                10400,
                10702,
                10401
            ) else arrayListOf(10400, 10700, 10701),
            // poster type codes map to home list item types
            { type, posters ->
                when (type) {
                    // Only this branch copies posters into a fresh ArrayList, turning null into an
                    // empty list; the others pass posters through as given, null included.
                    10400 -> {
                        homeOrderList.addOrUpdateData(
                            HomeListData(
                                type = 1,
                                values = ArrayList(posters ?: ArrayList())
                            )
                        )
                    }
                    10401 -> {
                        homeOrderList.addOrUpdateData(
                            HomeListData(
                                type = 10,
                                values = posters
                            )
                        )
                    }
                    // Both 10700 and 10702 fill item type 4, so old and new versions share that
                    // slot.
                    10700,
                    10702 -> {
                        homeOrderList.addOrUpdateData(
                            HomeListData(
                                type = 4,
                                values = posters
                            )
                        )
                    }
                    10701 -> {
                        homeOrderList.addOrUpdateData(
                            HomeListData(
                                type = 9,
                                values = posters
                            )
                        )
                    }
                }
            },
            { type, _ ->
                when (type) {
                    // The second callback ignores its data and writes an entry with only the type
                    // set, using the same code-to-type mapping as above.
                    10400 ->
                        homeOrderList.addOrUpdateData(
                            HomeListData<Poster>(
                                type = 1
                            )
                        )
                    10401 -> {
                        homeOrderList.addOrUpdateData(
                            HomeListData<Poster>(
                                type = 10
                            )
                        )
                    }
                    10700,
                    10702 ->
                        homeOrderList.addOrUpdateData(
                            HomeListData<Poster>(
                                type = 4
                            )
                        )
                    10701 -> {
                        homeOrderList.addOrUpdateData(
                            HomeListData<Poster>(
                                type = 9
                            )
                        )
                    }
                }
            }
        )
    }

}
