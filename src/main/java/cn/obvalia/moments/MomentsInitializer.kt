package cn.obvalia.moments

import android.content.Context

import cn.obvalia.moments.model.PodcastByUidList

import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp

class MomentsInitializer: IAutoInitializer {

    override fun preInitialize(context: Context) {
    }

    /**
     * The login check runs inside the getAccount callback, so the news list reloads only after it
     * and only for a logged-in user.
     */
    override fun delayInitialize(context: Context) {
        AccountHelper.getAccount {
            if (BaseApp.isLoggedIn()){
                PodcastByUidList.getMyNewsList().reload()
            }
        }
    }

}
