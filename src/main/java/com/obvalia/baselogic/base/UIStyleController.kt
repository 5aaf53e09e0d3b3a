package com.obvalia.baselogic.base

import com.obvalia.talk.baseservice.data.UiStyleValue

object UIStyleController {

    /**
     * Each check compares the stored style number exactly, so at most one is true at a time.
     */
    fun isStyle5(): Boolean {
        return UiStyleValue.getUiStyle() == 5
    }

    fun setStyle(style: Int){
        UiStyleValue.setUiStyle(style)
    }

    fun isStyle1(): Boolean {
        return UiStyleValue.getUiStyle() == 1
    }

    fun isStyle3(): Boolean {
        return UiStyleValue.getUiStyle() == 3
    }

    fun isStyle2(): Boolean {
        return UiStyleValue.getUiStyle() == 2
    }

    fun isStyle6(): Boolean {
        return UiStyleValue.getUiStyle() == 6
    }


}
