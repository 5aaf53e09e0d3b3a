package com.obvalia.talk.baseservice.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 学习日志弹框接口
 */
interface CheckStudyDiaryShareService : IProvider {
    /**
     * 检查学习日志分享弹框显示
     */
    fun checkStudyDiaryShare()
}
