/*
 * Holds a lesson's materials as read from a JSON object: textbook and workbook names and pages,
 * each with its own list of audios. The names and pages have private setters, so only code in this
 * class, namely parse, assigns them. The two lists are read-only references whose contents can
 * still be changed by anyone holding the instance.
 */
package cn.obvalia.junior.afterclass.material

import org.json.JSONObject

class LessonMaterialInformation {
    companion object {

        fun parse(
            jsonData: JSONObject
        ): LessonMaterialInformation {
            return LessonMaterialInformation().apply {
                // optString yields an empty string when a key is missing, so names and pages are
                // never null.
                textbookName = jsonData.optString("readBookName")
                textbookPage = jsonData.optString("readBookPage")
                // A missing array leaves textbookAudios empty, and entries that are not JSON
                // objects are skipped, so [{"name":"A","url":"u"}, 5] yields one audio. A missing
                // name or url becomes an empty string.
                jsonData.optJSONArray("readBookAudio")?.let { jsonAudioList ->
                    if (jsonAudioList.length() > 0) {
                        for (i in 0 until jsonAudioList.length()) {
                            jsonAudioList.optJSONObject(i)?.let { jsonAudio ->
                                textbookAudios.add(
                                    LessonMaterialAudio(
                                        jsonAudio.optString("name"),
                                        jsonAudio.optString("url")
                                    )
                                )
                            }
                        }
                    }
                }

                // The workbook fields follow the same rules under the workBook keys. An empty
                // workbookAudios here is what hides the workbook section in
                // LessonMaterialActivity.
                workbookName = jsonData.optString("workBookName")
                workbookPage = jsonData.optString("workBookPage")
                jsonData.optJSONArray("workBookAudio")?.let { jsonAudioList ->
                    if (jsonAudioList.length() > 0) {
                        for (i in 0 until jsonAudioList.length()) {
                            jsonAudioList.optJSONObject(i)?.let { jsonAudio ->
                                workbookAudios.add(
                                    LessonMaterialAudio(
                                        jsonAudio.optString("name"),
                                        jsonAudio.optString("url")
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    var textbookName = ""
        private set
    var textbookPage = ""
        private set
    val textbookAudios = ArrayList<LessonMaterialAudio>()
    var workbookName = ""
        private set
    var workbookPage = ""
        private set
    val workbookAudios = ArrayList<LessonMaterialAudio>()

    data class LessonMaterialAudio(
        val audioTitle: String,
        val audioUrl: String
    )
}
