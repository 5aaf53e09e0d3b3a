/*
 * Contract for loading home-page advertising posters, delivered through callbacks either per
 * advertise type or for one position.
 */
package com.rendavel.home.data

import com.obvalia.talk.baseservice.service.Poster

interface HomeAdvertiseDataStore {

    /** 请求广告位数据 */
    fun fetchAdvertise(
        types: ArrayList<Int>,
        result: (type: Int, posters: ArrayList<Poster>) -> Unit
    )

    /** 请求金刚区广告 */
    fun fetchJinGang(position: Int, result: (posters: ArrayList<Poster>) -> Unit)
}
