/*
 * Exposes poster and contract-route data for the My screen as read-only LiveData.
 * getMyFragmentData registers a poster query through the advertise service and a route query on
 * one QueryRoutineSession builder, then executes it. Results arrive through postValue.
 */
package com.rendavel.my.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class MyViewModel : RendaVelViewModel() {

    private val mutablePosters = MutableLiveData<ArrayList<Poster>>(arrayListOf())
    val posters = mutablePosters as LiveData<ArrayList<Poster>>

    private val mutableRoute = MutableLiveData<String>("")
    val route = mutableRoute as LiveData<String>

    fun getMyFragmentData() {
        // If the looked-up service is not an AdvertiseService, the poster query is skipped and
        // posters keep their current value.
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation()
        val builder = QueryRoutineSession.Companion.Builder(MyFragmentDataBuilder())
        var posterIds = arrayListOf<Int>()
        posterIds.add(70703)
        (service as? AdvertiseService)?.queryAdvertisePosters(builder, posterIds,
                { id: Int, newPosters: ArrayList<Poster>? ->
                    if (id == 70703) {
                        mutablePosters.postValue(newPosters)
                    }
                },
                { id: Int, _: String? ->
                    if (id == 70703) {
                        // When the poster request fails, the list is reset to empty rather than
                        // left unchanged.
                        mutablePosters.postValue(arrayListOf())
                    }
                })
        builder.setContractRouteQuery{route -> mutableRoute.postValue(route)}
        // execute() must come last, after both queries have been added to the builder.
        builder.execute()
    }

    companion object
}
