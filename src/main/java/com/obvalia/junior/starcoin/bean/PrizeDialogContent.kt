/*
 * Carries the data for one prize popup: StarCoinService builds it from the prize JSON with Gson
 * and passes it to PrizeDialog, and Serializable lets it be written into a Bundle or Intent.
 */
package com.obvalia.junior.starcoin.bean

import com.obvalia.talk.baseservice.data.GsonParseData

import java.io.Serializable

class PrizeDialogContent : Serializable, GsonParseData {
    /**
     * This class has no no-argument constructor, so when Gson builds it from JSON it sets the
     * fields by reflection and this constructor is not run.
     */
    constructor(
        id: Long?,
        eventname: String?,
        awardname: String?,
        awardnum: Int?,
        awardpicurl: String?,
        gettime: Long,
        isconfirmaddr: Boolean,
        route: String,
        buttoncontent: String,
        bounty: Int?,
        reason: String?,
        wechat: String,
        phone: String,
        type: Int,
        orderidstr: String?,
        voiceurl: String,
    ) {
        this.id = id
        this.eventname = eventname
        this.awardname = awardname
        this.awardnum = awardnum
        this.awardpicurl = awardpicurl
        this.gettime = gettime
        this.isconfirmaddr = isconfirmaddr
        this.route = route
        this.buttoncontent = buttoncontent
        this.bounty = bounty
        this.reason = reason
        this.wechat = wechat
        this.phone = phone
        this.type = type
        this.orderidstr = orderidstr
        this.voiceurl = voiceurl
    }

    var id: Long?
    var eventname: String?
    var awardname: String?
    var awardnum: Int?
    var awardpicurl: String?
    var gettime: Long
    var isconfirmaddr: Boolean
    var route: String
    var buttoncontent: String
    var bounty: Int?
    var reason: String?
    var wechat: String
    var phone: String
    var type: Int
    /**
     * Holds the order id as a string; for type 0 prizes StarCoinService converts it with toLong
     * before requesting the order.
     */
    var orderidstr: String?
    var voiceurl: String
}
