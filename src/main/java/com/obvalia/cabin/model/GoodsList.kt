/*
 * Runs a goods list query for one uid, parent id and gender by overriding QueryList hooks for the
 * request body, URL suffix, item parsing and extension parsing. parseExtension rebuilds the in-use
 * and default lists from each response. parseItem marks an item as in use only if parseExtension
 * has already filled goodsList with a matching goodsid.
 */
package com.obvalia.cabin.model

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONArray
import org.json.JSONObject

class GoodsList(private val uid: Long, private val parentId: Long, private val gender: Int) :
    QueryList<Goods>() {
    private val goodsList = ArrayList<Goods>()
    private val defaultGoods = ArrayList<Goods>()
    /**
     * Scans goodsList linearly for each item. A null result from fromJson is never matched and is
     * returned as null.
     */
    override fun parseItem(jsonObject: JSONObject?): Goods? {
        val goods = Goods.fromJson(jsonObject)
        var goodsIsUsing = false
        for (useGoods in goodsList) {
            if (goods != null) {
                if (useGoods.goodsid == goods.goodsid) {
                    goodsIsUsing = true
                    break
                }
            }
        }
        if (goodsIsUsing) {
            goods?.isUsing = true
            return goods
        } else {
            return goods
        }
    }

    /**
     * Adds uid, parentid and gender on top of the base body; when the object is null, nothing is
     * added.
     */
    override fun fillQueryBody(jsonObject: JSONObject?) {
        super.fillQueryBody(jsonObject)
        jsonObject?.put("uid", uid)
        jsonObject?.put("parentid", parentId)
        jsonObject?.put("gender", gender)
    }

    /**
     * Returns the first default item with a matching classify, or null when none matches or no
     * extension has been parsed yet.
     */
    fun getDefault(classify: Long): Goods? {
        for (goods in defaultGoods) {
            if (goods.classify == classify) return goods
        }
        return null
    }

    override fun getQueryUrlSuffix(): String {
        return "/cottage/goods/listcoin"
    }

    /**
     * Clears both lists first, so each response replaces the previous data. A missing "useing" or
     * "def" object leaves that list empty, and only items from "useing" are flagged isUsing.
     */
    override fun parseExtension(jsonObject: JSONObject?) {
        goodsList.clear()
        defaultGoods.clear()
        var useingItems: JSONArray? = null
        var defaultItems: JSONArray? = null
        val useing = jsonObject?.optJSONObject("useing")
        if (null != useing) {
            useingItems = useing.optJSONArray("items")
        }

        if (null != useingItems) {
            val itemCount = useingItems.length()
            for (i in 0 until itemCount) {
                Goods.fromJson(useingItems.optJSONObject(i))?.apply {
                    isUsing = true
                    goodsList.add(this)
                }
            }
        }

        val def = jsonObject?.optJSONObject("def")
        if (null != def) {
            defaultItems = def.optJSONArray("items")
        }

        if (null != defaultItems) {
            val itemCount = defaultItems.length()
            for (i in 0 until itemCount) {
                Goods.fromJson(defaultItems.optJSONObject(i))?.apply {
                    defaultGoods.add(this)
                }
            }
        }
    }
}
