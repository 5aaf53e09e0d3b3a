/*
 * Provider with one call that creates a trade order; its callback takes no arguments.
 */
package com.obvalia.talk.baseservice.service

import com.alibaba.android.arouter.facade.template.IProvider

interface TradeService : IProvider {
    fun createTradeOrder(studentid: Long, teacherid: Long, skuid: Int, num: Int, fromtype: Long, courseId: Long, callback:() -> Unit)
}
