package com.obvalia.padmain.model

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.obvalia.padmain.bean.AdvertisBean
import com.obvalia.padmain.bean.CoursecardsBean
import com.obvalia.padmain.bean.MathBean
import com.obvalia.padmain.enums.CardType
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds the pad home page's card request of one card type to the routine. result gets the top
 * advertisements, the maths cards, the floating advertisements and the course cards, all empty
 * when the request failed, unless lifecycleOwner was destroyed meanwhile.
 */
class HomeCardModel(
    lifecycleOwner: LifecycleOwner?,
    routine: QueryRoutineSession.Companion.Builder,
    cardType: CardType,
    result: (
        topAds: ObservableArrayList<AdvertisBean>,
        maths: ObservableArrayList<MathBean>,
        floatAds: ObservableArrayList<AdvertisBean>,
        cards: ObservableArrayList<CoursecardsBean>
    ) -> Unit
) {
    init {
        val params = JSONObject()
        params.put("cardtype", cardType.value)
        routine.addQuery("/kidapi/pad/homepage/card/list", params) { task ->
            if (lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                return@addQuery
            }
            val ent = if (task.result.success) task.result.data?.optJSONObject("ent") else null
            result(
                parseList(ent?.optJSONArray("topadvertis")) { AdvertisBean().parse(it) },
                parseList(ent?.optJSONArray("math")) { MathBean().parse(it) },
                parseList(ent?.optJSONArray("floatadvertis")) { AdvertisBean().parse(it) },
                parseList(ent?.optJSONArray("coursecards")) { CoursecardsBean().parse(it) }
            )
        }
    }

    private fun <T> parseList(array: JSONArray?, parse: (JSONObject) -> T): ObservableArrayList<T> {
        val list = ObservableArrayList<T>()
        for (i in 0 until (array?.length() ?: 0)) {
            array?.optJSONObject(i)?.let { list.add(parse(it)) }
        }
        return list
    }
}
