/*
 * View model that declares a private mutable LiveData holding a list of Topic objects.
 */
package cn.obvalia.moments.topic

import androidx.lifecycle.MutableLiveData
import cn.obvalia.moments.model.Topic
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class MomentsListViewModel: RendaVelViewModel() {
    private val topics = MutableLiveData<MutableList<Topic>>()
}
