/*
 * Yields the integer pay source each time it is asked.
 */
package com.obvalia.baselogic.base

/**
 * 支付来源生成器，BaseApp.getPaySrcId 用它取得支付来源
 */
interface PaySrcCreator {

    fun createPaySrc(): Int
}
