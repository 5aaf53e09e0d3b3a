/*
 * Carries an unfinished homework's title, url and level and unit progress counts.
 */
package com.rendavel.singaporemath.model

data class UnfinishHomework(val unfinish: Boolean,
                            val title: String?, val levelstr: String?,
                            val url: String?, val leveltotal: Int?, val levelfinish: Int?,
                            val unittotal: Int?, val unitfinish: Int?) {

}
