package com.obvalia.baselogic.base

import com.obvalia.talk.baseservice.data.UiStyleValue

object UIStyleController {

    /**
     * Each check compares the stored style number exactly, so at most one is true at a time.
     */
    fun isStyle5(): Boolean {
        return UiStyleValue.uiStyle == 5
    }

    fun setStyle(style: Int){
        UiStyleValue.uiStyle = style
    }

    fun isStyle1(): Boolean {
        return UiStyleValue.uiStyle == 1
    }

    fun isStyle3(): Boolean {
        return UiStyleValue.uiStyle == 3
    }

    fun isStyle2(): Boolean {
        return UiStyleValue.uiStyle == 2
    }

    fun isStyle6(): Boolean {
        return UiStyleValue.uiStyle == 6
    }


    /**
     * Singapore math sorts students by level, so only that style checks it.
     */
    fun needCheckStudentLevel(): Boolean = isStyle2()

    /**
     * The weekly WeChat share is skipped for the global style.
     */
    fun skipWeeklyShareCheck(): Boolean = isStyle1()

}
