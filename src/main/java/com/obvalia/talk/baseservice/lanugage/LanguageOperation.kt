package com.obvalia.talk.baseservice.lanugage

import android.content.Context
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Asks the backend to translate text into a language ("/translate/text"; the answer's ent.text
 * is the translation). The listener gets the finished task.
 */
object LanguageOperation {

    @JvmStatic
    fun translate(context: Context?, language: Language?, text: String?, listener: HttpTask.Listener) {
        HttpTaskBuilder("/translate/text")
            .addParam("text", text ?: "")
            .addParam("target", language?.getCode() ?: "")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener(listener)
            .execute()
    }
}
