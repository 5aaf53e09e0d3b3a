/*
 * Sends three HTTP requests for goods data through HttpTaskBuilder, each tied to a LifecycleOwner.
 * Each finished HttpTask goes to a private handler that calls one listener interface. A request
 * counts as successful only when task.result.success is true. Otherwise the error message, or an
 * empty string if there is none, goes to the listener's error callback. fetchUserGoods turns
 * ent.items into Goods marked as in use, buyGoods sends ids as a JSON array, and fetchQrCode reads
 * ent.url.
 */
package com.obvalia.cabin.operation

import androidx.lifecycle.LifecycleOwner
import com.obvalia.cabin.model.Goods
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONArray

object GoodsOperation {
    interface OnGetLeftStarCount


    fun fetchQrCode(lifecycleOwner: LifecycleOwner, listener: OnGerQrCode) {
        HttpTaskBuilder("/cottage/goods/show/qrcode")
            .setLifecycleOwner(lifecycleOwner)
            .setListener { task -> handleQrCodeResult(listener, task) }
            .execute()
    }


    fun fetchUserGoods(
        lifecycleOwner: LifecycleOwner,
        uid: Long,
        gender: Int,
        listener: OnGetUserGoodsSetting
    ) {
        HttpTaskBuilder("/cottage/goods/show/getcoin")
            .addParam("uid", uid)
            .addParam("gender", gender)
            .setLifecycleOwner(lifecycleOwner)
            .setListener { task -> handleUserGoodsResult(listener, task) }
            .execute()
    }

    fun buyGoods(
        lifecycleOwner: LifecycleOwner,
        goodsIds: ArrayList<Long>,
        listener: OnSetUserGoodsSetting
    ) {
        // Copies the ids into a JSONArray so they go out in list order as the single "gids"
        // parameter; an empty list sends an empty array.
        val array = JSONArray()
        for (id in goodsIds) {
            array.put(id)
        }
        HttpTaskBuilder("/cottage/goods/buycoin")
            .setLifecycleOwner(lifecycleOwner)
            .addParam("gids", array)
            .setListener { task -> handleSetGoodsResult(listener, task) }
            .execute()
    }

    /**
     * A missing "ent" or "items" still calls onGoodsLoaded, with an empty list, rather than the
     * error callback. Non-object entries make optJSONObject return null, so fromJson returns null
     * and they are skipped.
     */
    private fun handleUserGoodsResult(listener: OnGetUserGoodsSetting, task: HttpTask?) {
        if (task?.result?.success == true) {
            val arr = ArrayList<Goods>()
            var msgList: JSONArray? = null
            val ent = task.result.data?.optJSONObject("ent")
            if (null != ent) {
                msgList = ent.optJSONArray("items")
            }

            if (null != msgList) {
                val count = msgList.length()
                for (i in 0 until count) {
                    Goods.fromJson(msgList.optJSONObject(i))?.apply {
                        isUsing = true
                        arr.add(this)
                    }
                }
            }

            listener.onGoodsLoaded(arr)
        } else {
            listener.onGoodsError(task?.result?.errorMessage() ?: "")
        }
    }

    /**
     * Only checks the success flag; any response data is ignored.
     */
    private fun handleSetGoodsResult(listener: OnSetUserGoodsSetting, task: HttpTask?) {
        if (task?.result?.success == true) {
            listener.onSetSuccess()
        } else {
            listener.onSetError(task?.result?.errorMessage() ?: "")
        }
    }

    private fun handleQrCodeResult(listener: OnGerQrCode, task: HttpTask?) {
        if (task?.result?.success == true) {
            val url = task.result.data?.optJSONObject("ent")?.optString("url")
            // optString returns an empty string, not null, for a missing "url" key. So url is null
            // only when data or ent is absent, and an empty url still reaches onQrCodeLoaded.
            if (url != null) listener.onQrCodeLoaded(url) else listener.onQrCodeError(task.result.errorMessage() ?: "")

        } else {
            listener.onQrCodeError(task?.result?.errorMessage() ?: "")
        }
    }

    interface OnGerQrCode {
        /**
         * 加载二维码地址
         */
        fun onQrCodeLoaded(url: String)

        /**
         * 加载二维码出错
         */
        fun onQrCodeError(message: String)
    }


    interface OnGetUserGoodsSetting {
        /**
         * 加载出的商品
         */
        fun onGoodsLoaded(goods: ArrayList<Goods>)

        /**
         * 加载出错
         */
        fun onGoodsError(message: String)
    }

    interface OnSetUserGoodsSetting {
        /**
         * 设置成功
         */
        fun onSetSuccess()

        /**
         * 设置出错
         */
        fun onSetError(message: String)
    }
}
