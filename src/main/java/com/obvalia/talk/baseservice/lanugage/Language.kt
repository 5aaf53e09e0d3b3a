package com.obvalia.talk.baseservice.lanugage

import com.obvalia.utils.SPUtil

/**
 * A language that messages and comments can be translated into; the user's choice is kept under
 * "translation_language" and is null until one is picked.
 */
class Language private constructor(private val code: String, private val name: String) {

    fun getCode(): String = code

    fun getName(): String = name

    companion object {

        private const val KEY = "translation_language"

        private val languages = listOf(
            Language("zh", "中文"),
            Language("en", "English"),
            Language("ja", "日本語"),
            Language("ko", "한국어")
        )

        @JvmStatic
        fun getLanguages(): List<Language> = languages

        @JvmStatic
        fun getCurrent(): Language? {
            val code = SPUtil.getString(KEY) ?: return null
            return languages.firstOrNull { it.code == code }
        }

        @JvmStatic
        fun setCurrent(language: Language?) {
            SPUtil.putString(KEY, language?.code)
        }
    }
}
