package com.obvalia.wallet.salary.model

/**
 * 已保存的一项空中云汇收款信息
 */
class AirewallexData(
    val id: String,
    val title: String,
    val value: String
) : Comparable<AirewallexData> {

    /**
     * Listed in the order of their ids, as the rules are.
     */
    override fun compareTo(other: AirewallexData): Int = id.compareTo(other.id)
}
