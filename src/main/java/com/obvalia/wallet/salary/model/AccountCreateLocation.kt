package com.obvalia.wallet.salary.model

import java.io.Serializable

/**
 * 银行开户地：开户地区、币种、填写模板（1 空中云汇，2 银行卡，3 Payoneer）与国家名称
 */
class AccountCreateLocation(
    val areaOfBank: String,
    val currency: String,
    val currencyTemplate: Int,
    private val country: String
) : Serializable {

    /**
     * The name shown for this location, as the server gives it.
     */
    fun countryName(): String = country
}
