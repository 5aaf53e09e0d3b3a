/*
 * Immutable pair of tip text and route URL, parsed from the bottom-tips response.
 */
package com.rendavel.main.viewmodel

data class ClassReportTipsModel(val tipsText: String, val routeurl: String)
