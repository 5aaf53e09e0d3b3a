/*
 * Models one goods item read from a JSON object. Every field except isUsing has a private setter,
 * so only the companion fromJson factory fills them. Callers set isUsing after parsing. Items sort
 * by layer, and the display name depends on whether the platform language is Chinese.
 */
package com.obvalia.cabin.model

import com.obvalia.utils.AndroidPlatformUtil
import java.io.Serializable
import org.json.JSONObject

class Goods : Serializable, Comparable<Goods> {
    var classify = 0L
        private set
    var goodsid = 0L
        private set
    var price = 0
        private set
    var layer = 0
        private set
    var x = 0.0
        private set
    var y = 0.0
        private set
    var xRatio = 0.0
        private set
    var xyRatio = 0.0
        private set
    var tiny = ""
        private set
    var origin = ""
        private set
    private var name = ""
    private var englishName = ""
    var isBuy = false
        private set
    var parentid //寄存当前物品的父物品id
            : Long = 0
        private set
    var mutex = false
        private set
    /**
     * fromJson never sets this flag; GoodsList.parseExtension and
     * GoodsOperation.handleUserGoodsResult set it to true after parsing.
     */
    var isUsing // 正在使用
            = false

    /**
     * Compares only layer, so items with equal layers compare as 0 even when their ids differ. An
     * ascending sort of layers 3, 1, 2 gives 1, 2, 3.
     */
    override fun compareTo(other: Goods): Int {
        return if (layer == other.layer) {
            0
        } else if (layer > other.layer) {
            1
        } else {
            -1
        }
    }

    fun getGoodsName(): String {
        return if (AndroidPlatformUtil.isChinese()) {
            name
        } else {
            englishName
        }
    }

    companion object {
        /**
         * Returns null only for a null object. Missing keys fall back to org.json defaults: 0 for
         * ids, price and layer, NaN for x, y and the ratios, empty strings, and false. Layer comes
         * from the key "z".
         */
        fun fromJson(jsonObject: JSONObject?): Goods? {
            if (null == jsonObject) {
                return null
            }
            val goods = Goods()
            goods.parentid = jsonObject.optLong("parentid")
            goods.classify = jsonObject.optLong("classify")
            goods.goodsid = jsonObject.optLong("gid")
            goods.price = jsonObject.optInt("price")
            goods.layer = jsonObject.optInt("z")
            goods.x = jsonObject.optDouble("x")
            goods.y = jsonObject.optDouble("y")
            goods.xRatio = jsonObject.optDouble("xratio")
            goods.xyRatio = jsonObject.optDouble("xyratio")
            goods.tiny = jsonObject.optString("tiny")
            goods.origin = jsonObject.optString("origin")
            goods.name = jsonObject.optString("name")
            goods.englishName = jsonObject.optString("ename")
            goods.isBuy = jsonObject.optBoolean("isbuy")
            goods.mutex = jsonObject.optBoolean("mutex")
            return goods
        }
    }
}
