/*
 * Stores, per account, whether the forbidden-appointment tips should still be shown. The values
 * live as one JSON map from user id to Boolean under a single SPUtil string key. The setter reads
 * the map, changes only the current user's entry and writes the whole map back, so entries for
 * other accounts are kept.
 */
package com.obvalia.base.appointment.constants

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvalia.account.AccountImpl
import com.obvalia.utils.SPUtil

object AppointSPConstants {

    /**
     * Returns true when the key holds no map, the current user id is absent, or anything throws,
     * including a null stored value hitting the non-null assertion.
     */
    fun getShowForbiddenAppointmentTips() : Boolean{
        try {
            val trackInit = SPUtil.getString("show_forbidden_appointment_tips")
            val type = object : TypeToken<HashMap<String?, Boolean?>?>() {}.type
            val map = Gson().fromJson<HashMap<String, Boolean>>(trackInit, type)
            return map?.let {
               it.containsKey(AccountImpl.getCurrentAccount().userId.toString())
                   .let { contains ->
                       if (contains) {
                           it[AccountImpl.getCurrentAccount().userId.toString()]!!
                       } else {
                           true
                       }
                   }
            } ?: true
        } catch (ignore: Exception) {
        }
        return true
    }

    fun setShowForbiddenAppointmentTips(show : Boolean){
        try {
            val trackInit = SPUtil.getString("show_forbidden_appointment_tips")
            val type = object : TypeToken<HashMap<String?, Boolean?>?>() {}.type
            val gson = Gson()
            // If the stored JSON fails to parse, the exception is swallowed and nothing is
            // written.
            val map = gson.fromJson<HashMap<String, Boolean>>(trackInit, type) ?: HashMap()
            map[AccountImpl.getCurrentAccount().userId.toString()] = show
            val trackInitNew = gson.toJson(map)
            SPUtil.putString("show_forbidden_appointment_tips", trackInitNew)
        } catch (ignore: Exception) {

        }
    }
}
