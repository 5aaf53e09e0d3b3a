package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.log.Param
import org.json.JSONObject

/**
 * 分享学习日志
 */
interface StudyDiaryShareService : IProvider {
    /**
     * 分享学习日志
     */
    fun shareStudyDiary(feedbackInfo: JSONObject, activity: Activity,
                        callBack: (Param) -> Unit)

}
