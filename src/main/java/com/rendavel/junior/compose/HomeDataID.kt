/*
 * Declares the allowed home data ID ints as a source-retained IntDef annotation, with the values
 * as constants in its companion object. Lint can then flag a field, function or parameter marked
 * @HomeDataID that gets an int outside the list. At run time it is just an Int. HomeCard keys its
 * map by these constants.
 */
package com.rendavel.junior.compose

import androidx.annotation.IntDef
import com.rendavel.junior.compose.HomeDataID.Companion.BANNER_TOOL_CARD_1
import com.rendavel.junior.compose.HomeDataID.Companion.BASE
import com.rendavel.junior.compose.HomeDataID.Companion.ENTERCARD
import com.rendavel.junior.compose.HomeDataID.Companion.EXCLUSIVE_ONE_TO_ONE
import com.rendavel.junior.compose.HomeDataID.Companion.FREE_TRIAL
import com.rendavel.junior.compose.HomeDataID.Companion.JUNIOR_NEW_USER_CARD
import com.rendavel.junior.compose.HomeDataID.Companion.MOMENTS
import com.rendavel.junior.compose.HomeDataID.Companion.ONE_TO_MANY
import com.rendavel.junior.compose.HomeDataID.Companion.ONE_TO_MANY_EXCLUSIVE
import com.rendavel.junior.compose.HomeDataID.Companion.ORIGIN
import com.rendavel.junior.compose.HomeDataID.Companion.RESOURCECARD
import com.rendavel.junior.compose.HomeDataID.Companion.SHOWCARD
import com.rendavel.junior.compose.HomeDataID.Companion.SINGLE_PIC
import com.rendavel.junior.compose.HomeDataID.Companion.SINGLE_SQUARE_PIC
import com.rendavel.junior.compose.HomeDataID.Companion.STUDY_CORNER
import com.rendavel.junior.compose.HomeDataID.Companion.SURVEYCARD
import com.rendavel.junior.compose.HomeDataID.Companion.THREE_PIC
import com.rendavel.junior.compose.HomeDataID.Companion.TOOL_SET
import com.rendavel.junior.compose.HomeDataID.Companion.TOPICCARD
import com.rendavel.junior.compose.HomeDataID.Companion.TWO_PIC

/**
 * Every constant is listed here. A new ID must be added both here, to satisfy lint, and to
 * HomeCard's map, or lookup returns Pair(-1, -1) for it.
 */
@IntDef(BASE, SINGLE_PIC, TWO_PIC, THREE_PIC, SINGLE_SQUARE_PIC, MOMENTS, STUDY_CORNER, TOOL_SET, ORIGIN, EXCLUSIVE_ONE_TO_ONE,ONE_TO_MANY_EXCLUSIVE, ONE_TO_MANY, FREE_TRIAL, BANNER_TOOL_CARD_1,
    SURVEYCARD,SHOWCARD,ENTERCARD,TOPICCARD,RESOURCECARD,JUNIOR_NEW_USER_CARD)
/**
 * With SOURCE retention the annotation is dropped at compile time, so nothing can read it by
 * reflection at run time.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class HomeDataID {
    /**
     * All values are distinct but not contiguous: 5, 6 and 20 are unused. A duplicated value would
     * collide in HomeCard's map, where the later put replaces the earlier entry.
     */
    companion object {
        const val  BASE = 0
        // feeddetail 图片
        const val  SINGLE_PIC = 1
        const val  TWO_PIC = 2
        const val  THREE_PIC = 3
        const val  SINGLE_SQUARE_PIC = 4

        // feed 插卡
        const val  MOMENTS = 10

        // 工具集入口卡片
        const val  STUDY_CORNER = 7
        const val  TOOL_SET = 8
        const val  ORIGIN = 9

        // 课程卡片
        const val  EXCLUSIVE_ONE_TO_ONE = 11
        const val  ONE_TO_MANY_EXCLUSIVE = 12
        const val  ONE_TO_MANY = 13
        /**
         * FREE_TRIAL (21) and BANNER_TOOL_CARD_1 (22) sit above the insert-card values 14–18
         * despite being declared among the course cards.
         */
        const val  FREE_TRIAL = 21                   // 新人免费课
        const val  BANNER_TOOL_CARD_1 = 22           // banner
        /**
         * Declared among the course cards with value 19, but HomeCard gives it first number 205,
         * in the insert-card range.
         */
        const val  JUNIOR_NEW_USER_CARD = 19         // 新人卡

        // 插卡
        const val  SURVEYCARD = 14
        const val  SHOWCARD = 15
        const val  ENTERCARD = 16
        const val  TOPICCARD = 17
        const val  RESOURCECARD = 18
    }
}
