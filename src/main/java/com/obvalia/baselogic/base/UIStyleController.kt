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


    /**
     * Style numbers by brand: 1 global, 2 Singapore math, 3 training, 5 customer (junior), 6
     * sinology. The names below are the ones callers use for them.
     */
    fun isGlobal(): Boolean = isStyle1()

    fun isGlobalStyle(): Boolean = isStyle1()

    fun isOverseas(): Boolean = isStyle1()

    fun isInternational(): Boolean = isStyle1()

    fun isPrimaryStyle(): Boolean = isStyle1()

    fun isSingaporeMath(): Boolean = isStyle2()

    fun isSingaporeStyle(): Boolean = isStyle2()

    fun isSecondaryStyle(): Boolean = isStyle2()

    fun isTraining(): Boolean = isStyle3()

    fun isJunior(): Boolean = isStyle5()

    fun isCustomerStyle(): Boolean = isStyle5()

    fun isCustomStyle(): Boolean = isStyle5()

    fun isNewStyle(): Boolean = isStyle5()

    fun isSinology(): Boolean = isStyle6()

    fun isSinologyStyle(): Boolean = isStyle6()

    fun useBoldStyle(): Boolean = isStyle6()

    /**
     * Singapore math sorts students by level, so only that style checks it.
     */
    fun needCheckStudentLevel(): Boolean = isStyle2()

    /**
     * The weekly WeChat share is skipped for the global style.
     */
    fun skipWeeklyShareCheck(): Boolean = isStyle1()

}
