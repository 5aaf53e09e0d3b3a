/*
 * Fetches home-page posters through an AdvertiseService found by ARouter route and passes the
 * results back through callbacks. Every path ends in a list rather than null, empty when nothing
 * is available, so callers never have to null-check the posters.
 */
package com.rendavel.home.data

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster

class HomeAdvertiseDataStoreImpl : HomeAdvertiseDataStore {
    override fun fetchAdvertise(
        types: ArrayList<Int>,
        result: (type: Int, posters: ArrayList<Poster>) -> Unit
    ) {
        // If the route does not resolve to an AdvertiseService, nothing is requested and every
        // type gets an empty list.
        ARouter.getInstance().build("/advertise/service/getposter")
            .navigation()
            .let {
                (it as? AdvertiseService)
            }?.run {
                // A null poster list becomes an empty one, and the second callback reports every
                // requested type with an empty list.
                queryPosterDetails(types, { type, posters -> result(type, posters ?: ArrayList()) }) {
                    types.forEach { type ->
                        result(type, ArrayList())
                    }
                }
            } ?: types.forEach { type -> result(type, ArrayList()) }
    }

    override fun fetchJinGang(position: Int, result: (posters: ArrayList<Poster>) -> Unit) {
        ARouter.getInstance().build("/advertise/service/getposter")
            .navigation()
            .let {
                (it as? AdvertiseService)
            }?.run {
                // Same pattern for a single position: a null list or the second callback both
                // yield an empty list.
                queryPosterListByPosition(position, { posters -> result(posters ?: ArrayList()) }) {
                    result(ArrayList())
                }
            } ?: result(ArrayList())
    }
}
