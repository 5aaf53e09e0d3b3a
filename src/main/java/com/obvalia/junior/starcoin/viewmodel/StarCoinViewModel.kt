/*
 * Holds the shop mall item list for observers: loadMalls asks ShopMallModel to load it, tied to
 * the base class's lifeCycleOwner. The listener then publishes the result, which may be null,
 * through mallLiveData, which callers get from getMallLiveData.
 */
package com.obvalia.junior.starcoin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvalia.junior.starcoin.bean.ShopMallBean
import com.obvalia.junior.starcoin.model.ShopMallModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class StarCoinViewModel : RendaVelViewModel() {
    private var mallLiveData: MutableLiveData<List<ShopMallBean>>? = MutableLiveData()

    private var messageLiveData: MutableLiveData<String>? = MutableLiveData()

    private val shopMallModel: ShopMallModel? = ShopMallModel()

    fun getMallLiveData(): MutableLiveData<List<ShopMallBean>>? {
        return mallLiveData
    }

    // 加载商城商品数据
    fun loadMalls() {
        shopMallModel?.loadData(lifeCycleOwner, object : ShopMallModel.OnModelResultListener {
            override fun onResult(list: List<ShopMallBean>?) {
                // setValue must run on the main thread, so onResult has to be delivered there; a
                // null list is passed on to observers as is.
                mallLiveData?.setValue(list)
            }

        })
    }
}
