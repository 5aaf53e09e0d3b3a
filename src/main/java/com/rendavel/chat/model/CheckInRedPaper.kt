/*
 * Holds one red packet's fields. parse fills them from a JSONObject, toJson writes them back, and
 * copy takes them from another instance. Every setter is private except those of mContent and
 * mOpened, so other code changes the rest only through these methods. parse and toJson use the
 * same key names; for example, mTotalAmount maps to "deno" and mOpenedCount maps to "grabcn".
 */
package com.rendavel.chat.model

import java.io.Serializable

import org.json.JSONObject

class CheckInRedPaper : Serializable {
    var mId = 0L
    private set

    var mTile: String = ""
    private set

    var mDescription:String = ""
    private set
    var mContent:String = ""

    var mGiver:Long = 0
    private set

    var mTotalAmount = 0L
    private set

    var mLeftAmount = 0L
    private set

    var mRedPaperCount = 0
    private set

    var mOpenedCount = 0
    private set

    var mMyAmount = 0L
    private set

    var mOpened = false

    /**
     * Overwrites this instance's fields with those of paper, one field at a time. A null paper
     * leaves this instance unchanged.
     */
    fun copy(paper: CheckInRedPaper?) {
        if (paper == null) {
            return
        }
        mId = paper.mId
        mTile = paper.mTile
        mContent = paper.mContent
        mGiver = paper.mGiver
        mTotalAmount = paper.mTotalAmount
        mLeftAmount = paper.mLeftAmount
        mMyAmount = paper.mMyAmount
        mRedPaperCount = paper.mRedPaperCount
        mOpenedCount = paper.mOpenedCount
        mOpened = paper.mOpened
    }

    /**
     * When a key is absent, its field takes the opt* default (empty string, 0 or false). When json
     * is null, every field is reset to those values. Returns this, so a call can be chained onto a
     * new instance.
     */
    fun parse(json: JSONObject?): CheckInRedPaper {
        this.mTile = json?.optString("title") ?: ""
        this.mDescription = json?.optString("desc") ?: ""
        this.mContent = json?.optString("content") ?: ""
        this.mId = json?.optLong("id") ?: 0L
        this.mGiver = json?.optLong("giver") ?: 0
        this.mTotalAmount = json?.optLong("deno") ?: 0L
        this.mLeftAmount = json?.optLong("balance") ?: 0L
        this.mMyAmount = json?.optLong("amount") ?: 0L
        this.mRedPaperCount = json?.optInt("partcn") ?: 0
        this.mOpenedCount = json?.optInt("grabcn") ?: 0
        this.mOpened = json?.optBoolean("opened") ?: false

        return this
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("id", mId)
            put("title", mTile)
            put("giver", mGiver)
            put("amount", mMyAmount)
            put("balance", mLeftAmount)
            put("grabcn", mOpenedCount)
            put("deno", mTotalAmount)
            put("partcn", mRedPaperCount)
            put("opened", mOpened)
            put("content", mContent)
        }
    }
}
