/*
 * Builds tip data from a JSON object. parse reads the scalar fields with opt getters and copies
 * four optional string arrays into new lists. A missing array leaves its list empty rather than
 * null, so extras and colors are never null on objects built by parse.
 */
package cn.obvalia.junior.afterclass.studydiary

import org.json.JSONArray
import org.json.JSONObject

class ClassShareTips(val extras: ArrayList<String>?, val colors: ArrayList<String>?,
                     private val buttonType: Int, private val buttonText: String,
                     val alertText: ArrayList<String>, val alertColorText: ArrayList<String>,
                     val image: String, private val extraInfo: String?) {
    companion object {

        /**
         * No key is required; missing scalars take the opt defaults, so an absent buttontype
         * becomes 0.
         */
        fun parse(data: JSONObject): ClassShareTips {
            val extra = ArrayList<String>()
            val color = ArrayList<String>()
            val alertText = ArrayList<String>()
            val alertColorText = ArrayList<String>()
            val extraJ: JSONArray? = data.optJSONArray("extra")
            val colorJ: JSONArray? = data.optJSONArray("color")
            val buttonType = data.optInt("buttontype")
            val buttonText = data.optString("buttontext")
            val alertTextJ: JSONArray? = data.optJSONArray("alerttext")
            val alertColorTextJ: JSONArray? = data.optJSONArray("alertcolortext")
            val image = data.optString("image")

            extraJ?.run {
                for (i in 0 until this.length()) {
                    // Each element is cast to String, so a number or a JSON null in any of the
                    // four arrays throws ClassCastException out of parse.
                    extra.add(this.get(i) as String)
                }
            }
            colorJ?.run {
                for (i in 0 until this.length()) {
                    color.add(this.get(i) as String)
                }
            }
            alertTextJ?.run {
                for (i in 0 until this.length()) {
                    alertText.add(this.get(i) as String)
                }
            }
            alertColorTextJ?.run {
                for (i in 0 until this.length()) {
                    alertColorText.add(this.get(i) as String)
                }
            }
            val extraInfo = data.optString("extrainfo")

            // Arguments go by position in constructor order; buttonType, buttonText and extraInfo
            // end up private, with no accessor in this class.
            return ClassShareTips(extra, color, buttonType, buttonText, alertText,
                    alertColorText, image, extraInfo)
        }
    }
}
