/*
 * Turns a JSON response into banner entries. parse reads the items array under ent and maps each
 * object entry to its content, color and list of colortext strings. The entries are returned in
 * array order, and the result is never null.
 */
package cn.obvalia.junior.appointment.studyplan.model

import java.util.ArrayList
import org.json.JSONObject

class AppointmentBannerContent(val content: String, val color: String, val colortext: List<String>){
    companion object{
        fun parse(jsonObject: JSONObject): List<AppointmentBannerContent>{
            val list = ArrayList<AppointmentBannerContent>()
            // A missing ent object leaves ents null, so the following call throws. The empty catch
            // swallows that and any other exception, and parse returns whatever was collected so
            // far, which is an empty list here.
            try {
                val ents = jsonObject.optJSONObject("ent")
                val itemsArray = ents.optJSONArray("items")
                if (itemsArray != null){
                    for (i in 0 until itemsArray.length()){
                        // Entries that are not JSON objects are skipped, so the result can be
                        // shorter than the array.
                        itemsArray.optJSONObject(i)?.let {
                            val coloArray = ArrayList<String>()
                            val colortextJson = it.optJSONArray("colortext")
                            if (colortextJson != null){
                                for (j in 0 until colortextJson.length()){
                                    coloArray.add(colortextJson.optString(j))
                                }
                            }
                            // optString does not throw on absent keys. A missing colortext array
                            // yields an empty list.
                            val item = AppointmentBannerContent(it.optString("content"), it.optString("color"), coloArray)
                            list.add(item)
                        }

                    }
                }

            }catch (e: Exception){
            }
            return list
        }
    }
}
