/*
 * Serializable album record that is read from and written to JSON under the same keys. parse fills
 * the fields from a server object, and toJson writes them back out, with the cover nested under
 * "cover2" as "tiny" and "origin".
 */
package cn.obvalia.videoalbum.model.album

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class AlbumInfo: Serializable {
    var title: String? = null
        private set
    var coverInfo: CoverInfo? = null
        private set
    var albumId: Long = 0
        private set
    var isVipAlbum = false
        private set
    var count = 0
        private set
    private var albumType = 0
    var adType = 0
    var adText: String? = null
    var adUrl: String? = null
    fun getAlbumType(): Int {
        return albumType
    }

    /**
     * Writes adType, the same field that the public setter on adType sets.
     */
    fun setmdType(mdType: Int) {
        adType = mdType
    }

    fun toJson(): JSONObject {
        val result = JSONObject()
        try {
            result.put("albumid", albumId)
            result.put("title", title)
            result.put("albumtype", albumType)
            // When coverInfo is null, put with a null value leaves "cover2" out of the result.
            result.put("cover2", coverInfo?.let { JSONObject().put("tiny", it.tinyCover).put("origin", it.originCover) })
            result.put("count", count)
            result.put("isvip", isVipAlbum)
            result.put("adtype", adType)
            result.put("adtext", adText)
            result.put("adurl", adUrl)
        } catch (ignored: JSONException) {
        }
        return result
    }

    /**
     * A null argument leaves every field unchanged. Missing keys become 0, false or an empty
     * string through the opt methods. coverInfo is always replaced by a fresh CoverInfo, even when
     * "cover2" is absent.
     */
    fun parse(json: JSONObject?) {
        if (json == null) {
            return
        }
        albumId = json.optLong("albumid")
        title = json.optString("title")
        albumType = json.optInt("albumtype")
        coverInfo = CoverInfo()
        coverInfo!!.parse(json.optJSONObject("cover2"))
        count = json.optInt("count")
        isVipAlbum = json.optBoolean("isvip", false)
        adType = json.optInt("adtype")
        adText = json.optString("adtext")
        adUrl = json.optString("adurl")
    }

    companion object {
        /**
         * A single shared instance, so a change made through it is seen by every user of
         * AlbumInfo.collection.
         */
        val collection = AlbumInfo()
    }
}
