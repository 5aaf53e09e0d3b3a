/*
 * Drives a two-phase startup for app modules. preInitialize registers a fixed list of module
 * initializers with InitializerRegister and then calls preInitialize on each one in registration
 * order. delayInitialize calls delayInitialize on whatever is registered at that moment and does
 * no registration itself, so it reaches modules only if preInitialize ran first. The register
 * keeps every entry, so calling preInitialize twice adds each initializer again and runs the
 * earlier copies a second time.
 */
package com.sydalin.autoinit.api

import android.content.Context

import cn.obvalia.junior.afterclass.route.AfterClassModule
import cn.obvalia.junior.afterclass.route.ClassroomModule
import cn.obvalia.junior.afterclass.route.OrderModule
import cn.obvalia.junior.appointment.route.JuniorAppointmentModule
import cn.obvalia.moments.MomentsInitializer
import cn.obvalia.moments.component.PodcastModule
import cn.obvalia.videoalbum.component.CartoonVideoModule

import com.alvevel.reading.product.ProductModule
import com.rendavel.app.common.component.MediaModule
import com.rendavel.app.common.component.SettingsModule
import com.rendavel.app.common.component.UserInfoModule
import com.rendavel.app.common.component.UserModule
import com.rendavel.app.common.init.KoomInitializer
import com.rendavel.chat.compoment.MessageModule
import com.rendavel.classroom.ClassRoomInitializer
import com.rendavel.profile.component.FansModule
import com.rendavel.sinology.config.Config
import com.obvalia.base.appointment.component.AppointmentModule
import com.obvalia.baselogic.preview.PreviewModule
import com.obvalia.course.component.CourseModule
import com.obvalia.junior.starcoin.component.StarCoinModule
import com.obvalia.web.component.WebRouteInitializer

object AutoInitialize{

    @JvmStatic
    fun preInitialize(context: Context){
        // Registration must finish before iteration starts, because adding to the list while its
        // iterator walks it would break the loop.
        registerInitializers()

        val  iterator = InitializerRegister.getInitializers()
        while (iterator.hasNext()) {
            iterator.next().preInitialize(context)
        }

    }

    /**
     * Does no registration, so if called before preInitialize it iterates an empty list and does
     * nothing.
     */
    @JvmStatic
    fun delayInitialize(context: Context){
        val  iterator = InitializerRegister.getInitializers()
        while (iterator.hasNext()) {
            iterator.next().delayInitialize(context)
        }
    }

    @JvmStatic
    private fun registerInitializers(){
        //基础服务初始化
        InitializerRegister.register(SettingsModule())
        InitializerRegister.register(KoomInitializer())

        //基本组件初始化
        InitializerRegister.register(MediaModule())
        InitializerRegister.register(UserInfoModule())
        InitializerRegister.register(UserModule())
        InitializerRegister.register(WebRouteInitializer())
        InitializerRegister.register(PreviewModule())

        InitializerRegister.register(JuniorAppointmentModule())
        // Fully qualified because a different SettingsModule is imported, and both classes are
        // registered.
        InitializerRegister.register(com.obvalia.junior.settings.component.SettingsModule())
        InitializerRegister.register(AfterClassModule())
        InitializerRegister.register(ClassroomModule())
        InitializerRegister.register(OrderModule())
        InitializerRegister.register(FansModule())

        InitializerRegister.register(ClassRoomInitializer())
        InitializerRegister.register(com.rendavel.classroom.component.ClassroomModule())

        InitializerRegister.register(MessageModule())

        InitializerRegister.register(CourseModule())

        InitializerRegister.register(MomentsInitializer())
        InitializerRegister.register(PodcastModule())
        InitializerRegister.register(CartoonVideoModule())

        InitializerRegister.register(StarCoinModule())
        InitializerRegister.register(com.obvalia.preview.route.PreviewModule())
        InitializerRegister.register(ProductModule())
        InitializerRegister.register(AppointmentModule())


        InitializerRegister.register(Config())
    }
}
