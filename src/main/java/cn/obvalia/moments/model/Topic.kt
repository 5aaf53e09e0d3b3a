/*
 * Serializable, Gson-parsed topic label holding an id, a description and a top value.
 */
package cn.obvalia.moments.model

import com.obvalia.talk.baseservice.data.GsonParseData
import java.io.Serializable

data class Topic(
    val labelid: Long,
    val labeldesc: String,
    val top: Long

) : Serializable, GsonParseData
