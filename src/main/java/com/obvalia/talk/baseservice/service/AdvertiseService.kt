/*
 * Declares the advertising contract as an ARouter IProvider. Callers ask for Poster lists by
 * position, by QueryRoutineSession builder or by poster ids, and get the results through success
 * and failure lambdas rather than return values. Other calls show posters as pop-ups or as
 * floating views set up by FloatingViewConfig.
 */
package com.obvalia.talk.baseservice.service

import android.app.Activity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.talk.baseservice.query.QueryRoutineSession

/**
 * @Description: 广告
 */
interface AdvertiseService : IProvider {
    fun queryPosters(
        builder: QueryRoutineSession.Companion.Builder?,
        positions: ArrayList<Int>,
        onSucess: (Int, ArrayList<Poster>?) -> Unit,
        onFail: (String?) -> Unit
    )
    /**
     * Takes a single position, and its success lambda gets only the list, with no Int in front of
     * it.
     */
    fun queryPosterList(
        builder: QueryRoutineSession.Companion.Builder?,
        positions: Int,
        onSucess: (ArrayList<Poster>?) -> Unit,
        onFail: (String?) -> Unit
    )

    fun queryPosterDetails(
        postIDs: ArrayList<Int>,
        onSucess: (Int, ArrayList<Poster>?) -> Unit,
        onFail: (String?) -> Unit
    )

    /**
     * Unlike queryPosters, the failure lambda here also receives an Int before the message.
     */
    fun queryAdvertisePosters(
        builder: QueryRoutineSession.Companion.Builder?,
        positions: ArrayList<Int>,
        onSucess: (Int, ArrayList<Poster>?) -> Unit,
        onFail: (Int, String?) -> Unit
    )
    fun openPosterRoute(route: String)

    /**
     * Like queryPosterList, but takes only the position and no builder.
     */
    fun queryPosterListByPosition(
        position: Int,
        onSucess: (ArrayList<Poster>?) -> Unit,
        onFail: (String?) -> Unit
    )
    /**
     * 展示弹窗广告
     *
     * @param position 广告位
     */
    fun showPopUpAdvertise(position: Int, onlyShowOnce: Boolean = true, callback: (() -> Unit)? = null)

    /**
     * 展示当前activity的悬浮框
     *
     * @param activity 需要展示的activity
     */
    fun showFloatingViewInActivity(activity: Activity, position: Int, config: FloatingViewConfig)

    /**
     * 展示当前fragment的悬浮框
     *
     */
    fun showFloatingViewInFragment(fragment: Fragment, position: Int, config: FloatingViewConfig)
}
