package com.obvalia.talk.baseservice.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.talk.baseservice.course.CourseType
import org.json.JSONObject

/**
 * 评分处理服务
 */
interface RatingHandleService : IProvider {

    /**
     * 处理评分跳转
     * @param json 课堂评分信息
     * @param isPublish 是否为发布课堂评论
     * @param orderId 订单id
     * @param courseType 课程类型
     * @param traceid traceid
     * @param teacherId 老师id
     * @param courseGrade 年级
     */
    fun handleRating(
        json: JSONObject,
        isPublish: Boolean,
        orderId: Long,
        courseType: CourseType?,
        traceid: String?,
        teacherId: Long,
        courseGrade: Int
    )
}
