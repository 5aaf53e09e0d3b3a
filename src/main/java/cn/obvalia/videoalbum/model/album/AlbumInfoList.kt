/*
 * Paged query list of AlbumInfo for one album type, built on QueryList, which drives the requests.
 * This subclass adds "albumtype" and "version" to each request body, parses every item into an
 * AlbumInfo, and reads the collection count and cover from the first page's extension data.
 * Listeners are notified only after the last page has loaded.
 */
package cn.obvalia.videoalbum.model.album

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

class AlbumInfoList(private var albumType: Int) : QueryList<AlbumInfo>() {
    private var collectionCount = 0
    private var coverInfo: CoverInfo

    public fun getType(): Int {
        return albumType
    }

    /**
     * While more pages remain, each update starts the next query instead of notifying, so all
     * pages load before listeners hear of the update.
     */
    override fun notifyListUpdate() {
        if (hasMore()) {
            queryMore()
            return
        }
        super.notifyListUpdate()
    }

    override fun parseItem(json: JSONObject?): AlbumInfo? {
        if (json != null) {
            val info = AlbumInfo()
            info.parse(json)
            return info
        }
        return null
    }

    /**
     * Only the initial query sets these values, and later pages are ignored. A null json gives a
     * count of 0 and parses an empty cover object.
     */
    override fun parseExtension(json: JSONObject?) {
        if (isQueryMore()) {
            return
        }
        collectionCount = if (json != null) json.optInt("collectcount") else 0
        coverInfo.parse(json?.optJSONObject("collectpicture") ?: JSONObject())
    }

    protected override fun fillQueryBody(bodyFill: JSONObject?) {
        super.fillQueryBody(bodyFill)
        bodyFill?.put("albumtype", albumType)
        bodyFill?.put("version", 1)
    }

    override fun getQueryUrlSuffix(): String {
        return "/ugc/album/albumtype/list"
    }

    init {
        // Creates coverInfo here because the property has no initializer.
        coverInfo = CoverInfo()
    }
}
