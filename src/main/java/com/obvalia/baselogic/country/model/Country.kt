/*
 * An immutable, serializable country entry that is built only from one JSON object through parse;
 * the accessors return the stored values unchanged.
 */
package com.obvalia.baselogic.country.model

import org.json.JSONObject
import java.io.Serializable

/**
 * One entry of the country list: phone code without "+", name, two-letter code and flag image.
 */
class Country private constructor(
    private val code: String,
    private val country: String,
    private val countryStringCode: String,
    private val countryFlagUrl: String
) : Serializable {

    fun code(): String = code

    fun country(): String = country

    fun countryStringCode(): String = countryStringCode

    fun countryFlagUrl(): String = countryFlagUrl

    companion object {
        /**
         * Missing keys become "" through optString, and every "+" is removed from the code, so
         * "+86" and "86" both give "86".
         */
        fun parse(json: JSONObject): Country {
            return Country(
                json.optString("code").replace("+", ""),
                json.optString("country"),
                json.optString("scode"),
                json.optString("flag")
            )
        }
    }
}
