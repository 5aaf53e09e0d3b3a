/*
 * Holds the phonetic symbols, found flag and explanation strings of one dictionary lookup. parse
 * fills them from a JSON object and returns the same instance, so it can be chained right after
 * construction.
 */
package com.alvevel.reading.product.model

import org.json.JSONArray
import org.json.JSONObject

class DictionaryQueryResult {
    var englandPhoneticSymbol: String = String()
        private set
    var usPhoneticSymbol: String = String()
        private set
    var isFound: Boolean = false
        private set
    var explains: ArrayList<String> = arrayListOf()

    /**
     * Entries are appended, not replaced, so calling parse twice on one instance keeps the
     * explanations from both objects.
     */
    private fun parseExplains(explainsJson: JSONArray?){
        if (explainsJson != null){
            for (i in 0 until explainsJson.length()){
                explains.add(explainsJson.optString(i))
            }
        }
    }

    fun parse(jsonObject: JSONObject?): DictionaryQueryResult{
        englandPhoneticSymbol = jsonObject?.optString("ukphonetic")?:""
        usPhoneticSymbol = jsonObject?.optString("usphonetic")?:""
        isFound = jsonObject?.optBoolean("isfind")?:false

        parseExplains(jsonObject?.optJSONArray("explains"))

        return  this
    }

    override fun toString(): String {
        return "DictionaryQueryResult(englandPhoneticSymbol='$englandPhoneticSymbol', usPhoneticSymbol='$usPhoneticSymbol', explains=$explains)"
    }

}
