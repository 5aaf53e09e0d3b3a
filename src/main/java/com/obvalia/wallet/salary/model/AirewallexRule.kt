package com.obvalia.wallet.salary.model

/**
 * 空中云汇收款信息的一项填写规则：标题、提示、校验正则、出错提示与输入类型
 */
class AirewallexRule(
    val id: String,
    val title: String,
    val hint: String,
    val tipMessage: String,
    val regex: String,
    val inputType: String
) : Comparable<AirewallexRule> {

    /**
     * Rules are listed in the order of their ids.
     */
    override fun compareTo(other: AirewallexRule): Int = id.compareTo(other.id)
}
