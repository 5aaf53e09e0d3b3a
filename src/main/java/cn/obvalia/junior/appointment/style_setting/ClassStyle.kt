/*
 * Holds one class-style option with its id, display name and selection flag. toJson writes id and
 * name under the "index" and "content" keys that the view model reads back from the server, and
 * equality compares all three fields.
 */
package cn.obvalia.junior.appointment.style_setting

import org.json.JSONObject

class ClassStyle(val id: String, val name: String, var selected: Boolean) {

    /**
     * 轉成 JsonObject, 用於網路傳輸
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("index", id)
        json.put("content", name)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassStyle) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // Because selected takes part in equality, the same option before and after being selected
        // compares unequal.
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ClassStyle(id=$id, name=$name, selected=$selected)"
    }


}
