/*
 * Declares an ARouter-discoverable factory that takes an SDK key and builds an IFaceRender
 * configured for camera facing, mirroring, initial effect, frame size and scale.
 */
package com.rendavel.face.component

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.rendavel.face.entity.Effect
import com.rendavel.face.interfaces.IFaceRender

interface FaceRenderProvider : IProvider {

    fun setSdkKey(sdkKey: String)

    fun createRender(
        context: Context,
        isDebug: Boolean,
        frontCamera: Boolean,
        mirror: Boolean,
        initEffect: Effect,
        width: Int,
        height: Int,
        scaleX: Float,
        scaleY: Float
    ): IFaceRender
}
