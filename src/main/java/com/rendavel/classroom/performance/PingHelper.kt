/*
 * Builds a repeating ping to one address and turns each result into a report. Each report is
 * tagged with room parameters, a host-based subtype and the class type. It goes to the web bridge
 * when one is given, and always to TKLog.
 */
package com.rendavel.classroom.performance

import com.rendavel.classroom.base.bridge.WebBridgeRegister
import com.rendavel.classroom.base.helper.NewClassRoomHelper
import com.obvalia.baselogic.utils.ping.Ping
import com.obvalia.baselogic.utils.ping.PingResult
import com.obvalia.log.Param
import com.obvalia.log.TKLog

class PingHelper {

    companion object {

        fun createPing(address: String, classType: Int, register: WebBridgeRegister?): Ping {
            // Each round sends 10 pings with a 2000 ms timeout, with rounds 10000 ms apart, and
            // every result is passed to reportPingResult.
            val ping = Ping.create(address).setRepeatCount(-1)
                .setIntervalTime(10000)
                .setTimeOutMillis(2000)
                .setPingCount(10)
                .startListening {
                    reportPingResult(classType, register, it)
                }
            return ping
        }



        private fun reportPingResult(
            classType: Int,
            register: WebBridgeRegister?,
            result: PingResult
        ) {
            val param = Param()
            // an unreachable host counts as full loss
            param.put("lossRate", if (result.success) result.lossRate else 100)

            param.put("averageMS", result.averageTime)

            val roomParam = NewClassRoomHelper.fillRoomParams(param)

            val baidu = "www.baidu.com"
            val subType =
                if (result.host == baidu) {
                    // Pings to the baidu host are reported as subtype 10001 and any other host as
                    // 10002, and that same number is the TKLog report id.
                    10001
                } else {
                    10002
                }

            roomParam.put("subType", subType)
            roomParam.put("classType", classType)

            // With no register, only the log report is sent.
            register?.notifyCollectData("ping", roomParam)

            TKLog.reportParamDefault(
                subType,
                roomParam
            )
        }
    }
}
