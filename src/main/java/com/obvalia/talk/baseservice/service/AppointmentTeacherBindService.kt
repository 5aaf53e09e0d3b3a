package com.obvalia.talk.baseservice.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.image.MemberInfo

interface AppointmentTeacherBindService : IProvider {

    /**
     * 查询老师信息
     * @param tag 上下文对象
     * @param callback 回调函数，参数：userId 老师ID，avatar 老师信息，nickName 老师昵称
     */
    fun queryTeacherBind(tag: Any, callback: (userId: Long, avatar: MemberInfo?, nickName: String?) -> Unit)

    /**
     * 解绑老师
     * @param tag 上下文对象
     */
    fun unbindTeacher(tag: Any)

    /**
     * Avatar and nickname are non-null here, while queryTeacherBind may report either as null.
     */
    fun bindTeacher(userId: Long, avatar: MemberInfo, nickName: String)
}
