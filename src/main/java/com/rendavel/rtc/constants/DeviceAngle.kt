/*
 * Holds the rotation and camera angles for one device model, with value equality over all three
 * fields.
 */
package com.rendavel.rtc.constants

/**
 * Rotation and camera angles configured for one device model.
 */
internal class DeviceAngle(private val deviceModel: String, var rotationAngle: Int, var cameraAngle: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceAngle) return false

        if (deviceModel != other.deviceModel) return false
        if (rotationAngle != other.rotationAngle) return false
        if (cameraAngle != other.cameraAngle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceModel.hashCode()
        // Mixes the fields with the usual multiplier 31 so that objects equal under equals get
        // equal hashes; changing an angle changes the hash.
        result = 31 * result + rotationAngle
        result = 31 * result + cameraAngle
        return result
    }

    override fun toString(): String {
        return "DeviceAngle(deviceModel=$deviceModel, rotationAngle=$rotationAngle, cameraAngle=$cameraAngle)"
    }


}
