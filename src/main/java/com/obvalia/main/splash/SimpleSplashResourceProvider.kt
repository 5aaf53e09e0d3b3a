/*
 * Picks splash image and video URLs by comparing aspect ratios against the device screen. Both
 * methods share the screen's width/height ratio, which is fixed at construction. findNiceRatio
 * turns each comparison into index 0 or 1, and that index selects between two URL fields.
 */
package com.obvalia.main.splash

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.obvalia.utils.extension.screenHeight
import com.obvalia.utils.extension.screenWidth
import kotlin.math.abs

/**
 *  简单适配 资源分辨率
 */
class SimpleSplashResourceProvider(val context: Context):ISplashResourceAdapter {
    /**
     * This is width over height, so 1080x1920 gives 0.5625. It is computed once, so this instance
     * keeps the ratio from construction time.
     */
    private val ratioDevice=context.screenWidth().toFloat()/context.screenHeight()

    override fun adaptImageUrl(model: SplashAdvertiseModel?): String? {
         // A null model skips the block and yields null; otherwise the return inside apply ends
         // the method.
         model?.apply {
             // 只获取低清和高清版
             Log.e("SimpleSplashResourceProvider"," ratioDevice :$ratioDevice")
             // With 0.5625, the inverse is 1.778, nearest the first reference, so index 0 selects imageUrl1.
             return when(findNiceRatio(1.778f, 2.165f, 1f/ratioDevice)){
                 0-> imageUrl1
                 // A 1080x2340 screen gives an inverse of about 2.167, which is nearer 2.165, so
                 // index 1 selects imageUrl2.
                 1-> imageUrl2
                 else -> imageUrl1
             }
         }
         return null
    }

    override fun adaptVideoUrl(
        model: SplashAdvertiseModel?,
        vBitMap: Bitmap?,
        vBitMapLand: Bitmap?
    ): String? {
        var urlSelected :String?
        if(vBitMap !=null && vBitMapLand!=null){
            // 竖屏或者横屏？
            val ratioVer= vBitMap.width.toFloat()/vBitMap.height
            val ratioLand=vBitMapLand.width.toFloat()/vBitMapLand.height
            // Example: with ratioVer 0.5625, ratioLand 1.778 and a 0.75 screen, the distances are
            // 0.1875 and 1.028. Index 0 wins, so videoUrl is picked.
            urlSelected=if(findNiceRatio(ratioVer,ratioLand,ratioDevice)==0){
                model?.videoUrl
            }else{
                model?.videoUrlPad
            }
        }else{
            // Unless both bitmaps are given, no ratio comparison is made and videoUrlPad is
            // returned.
            urlSelected= model?.videoUrlPad
        }

        return urlSelected
    }
    /**
     * Returns 0 only when standard is strictly closer to ratioA; equal distances give 1.
     */
    private fun findNiceRatio(ratioA: Float, ratioB: Float, standard :Float):Int{
        return if(abs(standard-ratioA)<abs(standard-ratioB)){
            0
        }else{
            1
        }
    }

}
