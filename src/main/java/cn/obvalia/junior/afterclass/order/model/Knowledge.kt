/*
 * Turns one JSON object into a title plus a comma-joined content string.
 */
package cn.obvalia.junior.afterclass.order.model

import org.json.JSONObject

data class Knowledge(
    val title: String,
    val content: String
) {
    companion object {
        fun parse(json: JSONObject?): Knowledge? {
            if (json == null) {
                return null
            }
            val title = json.optString("title")
            // Returns null when the array is missing or empty, and the order lists drop such
            // entries.
            val knowledges = json.optJSONArray("knowledges") ?: return null
            if (knowledges.length() == 0) return null
            var content = knowledges.optString(0)
            val sb = StringBuilder(content)
            // For ["a","b","c"] the builder starts with "a" and appends ", b" and ", c", giving
            // "a, b, c".
            for (i in 1 until knowledges.length()) {
                sb.append(", " + knowledges.optString(i))
            }
            content = sb.toString()
            return Knowledge(title, content)
        }
    }
}
