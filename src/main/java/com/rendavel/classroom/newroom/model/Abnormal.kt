/*
 * Collects abnormal-condition type codes and reads warning thresholds from remote config; setType
 * adds codes, toParam exports them under "types", and clear resets them.
 */
package com.rendavel.classroom.newroom.model

import androidx.annotation.IntDef
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.log.Param
import org.json.JSONObject

class Abnormal {


    private val abnormalTypes = ArrayList<Int>()

    /**
     * Backslashes are stripped before parsing, and the inline JSON is used when the config value
     * is null; malformed text makes construction throw.
     */
    private val config = JSONObject(
        OnlineConfig.getInstance().getStringValue("classroom_abnormal_threshold")
            ?.replace("\\", "") ?: "{\"ping\":400,\"lostRate\":40,\"cpuRate\":0.85,\"memory\":80}"
    )

    /**
     * Each threshold falls back to the inline default when its key is absent.
     */
    val pingTime: Double = config.optDouble("ping", 400.0)
    val lostRate: Double = config.optDouble("lostRate", 40.0)
    val cpuRate: Double = config.optDouble("cpuRate", 0.85)


    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    @IntDef(
        NET,
        VOICE,
        MEMORY,
        CPU,
        OPPOSITE_NET
    )
    annotation class AType

    companion object {
        const val NET = 1 //自身网络
        const val VOICE = 2 //噪音
        const val MEMORY = 3 //内存不足
        const val CPU = 4 //cpu过高
        const val OPPOSITE_NET = 5 //对端网络
    }

    fun toParam(): Param {
        return Param().apply {
            put("types", abnormalTypes)
        }
    }

    fun clear() {
        abnormalTypes.clear()
    }

    fun setType(@AType type: Int) {
        // Duplicates are kept.
        abnormalTypes.add(type)
    }
}
