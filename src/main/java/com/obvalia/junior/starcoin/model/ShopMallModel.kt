/*
 * Wraps two lifecycle-bound HTTP requests and returns their parsed results through listener
 * interfaces. One request reads a star count. The other builds three shop items from the place1 to
 * place3 objects in the response.
 */
package com.obvalia.junior.starcoin.model

import androidx.lifecycle.LifecycleOwner
import com.obvalia.junior.starcoin.bean.ShopMallBean
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

class ShopMallModel {

    /**
     * Reports -1 when the request fails or ent is missing; otherwise it reports optInt("starcnt"),
     * which gives 0 when the key is absent or not a number.
     */
    fun getTaskNum(owner: LifecycleOwner?, onTaskNumResultListener:OnTaskNumResultListener) {
        HttpTaskBuilder("/cottage/todocenter/starcntcoin/v2").setLifecycleOwner(owner).setListener {task ->
            if (task.result.success) {
                val ent = task.result.data.optJSONObject("ent")
                if (null != ent) {
                    onTaskNumResultListener.onTaskNum(ent.optInt("starcnt"))
                } else {
                    onTaskNumResultListener.onTaskNum(-1)
                }
            }else{
                onTaskNumResultListener.onTaskNum(-1)
            }
        }.execute()
    }

    fun loadData(owner: LifecycleOwner?, onModelResultListener: OnModelResultListener){

        // On success the list always holds exactly three beans, in place order. A missing ent,
        // data or placeN leaves that bean's fields null, but the bean is still added. A place
        // object that lacks one of the four keys makes getString throw.
        val httpTask = HttpTaskBuilder("/financeklapi/shopmall/recmd/list").setLifecycleOwner(owner).setListener { task ->
            if (task.result.success) {

                val shopMallBeans = ArrayList<ShopMallBean>()

                val ent = task.result.data.optJSONObject("ent")
                val data = ent?.optJSONObject("data")
                val place1 = data?.optJSONObject("place1")

                var shopMallBean = ShopMallBean()
                shopMallBean.desc = place1?.getString("desc")
                shopMallBean.pic = place1?.getString("pic")
                shopMallBean.route = place1?.getString("route")
                shopMallBean.price = place1?.getString("price")
                shopMallBeans.add(shopMallBean)

                val place2 = data?.optJSONObject("place2")
                shopMallBean = ShopMallBean()
                shopMallBean.desc = place2?.getString("desc")
                shopMallBean.pic = place2?.getString("pic")
                shopMallBean.route = place2?.getString("route")
                shopMallBean.price = place2?.getString("price")
                shopMallBeans.add(shopMallBean)

                val place3 = data?.optJSONObject("place3")
                shopMallBean = ShopMallBean()
                shopMallBean.desc = place3?.getString("desc")
                shopMallBean.pic = place3?.getString("pic")
                shopMallBean.route = place3?.getString("route")
                shopMallBean.price = place3?.getString("price")
                shopMallBeans.add(shopMallBean)
                onModelResultListener.onResult(shopMallBeans)

            } else {
                // Null tells the listener the request failed, as distinct from an empty result.
                onModelResultListener.onResult(null)
            }
        }
        httpTask.execute()
    }

    interface OnModelResultListener {
        fun onResult(shopMallBeans: List<ShopMallBean>?)
    }

    interface OnTaskNumResultListener {
        /**
         * Declared nullable, but getTaskNum always passes an Int, using -1 for failure.
         */
        fun onTaskNum(taskNum:Int?)
    }
}
