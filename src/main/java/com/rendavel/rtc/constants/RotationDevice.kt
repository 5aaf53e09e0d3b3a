/*
 * Maps device model strings to their angles and answers for the running device by looking up
 * Build.MODEL. Models not in the table fall back to 0.
 */
package com.rendavel.rtc.constants

import android.os.Build
import androidx.annotation.NonNull

/**
 * RotationDevice 设备旋转角度配置
 *
 * @description
 * @ key 设备型号
 * @ value Rotation 角度 摄像头角度
 */
object RotationDevice {

    private val angles = HashMap<String, DeviceAngle>()

    init {
        setAngle(
                "DT15PA",
                90,
                270
        )

        setAngle(
                "TC02A",
                90,
                270
        )
    }

    /**
     * Updates an existing entry in place, so repeated calls for one model keep a single entry with
     * the latest angles.
     */
    fun setAngle(@NonNull deviceModel: String, rotation: Int, cameraAngle: Int) {
        angles[deviceModel]?.run {
            this.rotationAngle = rotation
            this.cameraAngle = cameraAngle
        } ?: run {
            angles[deviceModel] = DeviceAngle(deviceModel, rotation, cameraAngle)
        }
    }

    fun getCameraAngle(): Int =
            angles[Build.MODEL]?.cameraAngle
                    ?: 0

    fun getRotationAngle(): Int =
            angles[Build.MODEL]?.rotationAngle
                    ?: 0

}
