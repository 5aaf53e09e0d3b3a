/*
 * Maps each HomeDataID constant to a pair of ints. The map is filled once in the object's init
 * block and read through lookup. An ID with no entry gives Pair(-1, -1) instead of null, so
 * callers must test for -1.
 */
package com.rendavel.junior.compose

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

object HomeCard {
    /**
     * Keyed by HomeDataID value. The second number repeats the key for every entry except
     * ONE_TO_MANY_EXCLUSIVE (12), which maps to 13 just like ONE_TO_MANY.
     */
    private val cardMap = mutableMapOf<Int, Pair<Int, Int>>()

    /**
     * lookup(MOMENTS), that is lookup(10), returns Pair(5, 10), while lookup(5) returns Pair(-1,
     * -1) because no constant equals 5. The annotation is source-only, so unchecked ints still
     * compile and reach this method.
     */
    fun lookup(@HomeDataID data: Int): Pair<Int, Int> {
        return cardMap[data] ?: Pair(-1, -1)
    }

    /**
     * Object initialisation runs on first access to HomeCard, so the map is full before any
     * lookup. The first numbers fall into three ranges: 0–9 for picture and tool cards, 101–105
     * for course cards and 200–205 for insert cards.
     */
    init {
        cardMap[BASE] = Pair(0, 0)
        cardMap[SINGLE_PIC] = Pair(1, 1)
        cardMap[TWO_PIC] = Pair(2, 2)
        cardMap[THREE_PIC] = Pair(3, 3)
        cardMap[SINGLE_SQUARE_PIC] = Pair(4, 4)

        // Here the first number (5) is lower than the key (10), unlike the entries around it.
        cardMap[MOMENTS] = Pair(5, 10)
        cardMap[STUDY_CORNER] = Pair(7, 7)
        cardMap[TOOL_SET] = Pair(8, 8)
        cardMap[ORIGIN] = Pair(9, 9)

        cardMap[EXCLUSIVE_ONE_TO_ONE] = Pair(101, 11)
        cardMap[ONE_TO_MANY_EXCLUSIVE] = Pair(102, 13)
        cardMap[ONE_TO_MANY] = Pair(103, 13)
        cardMap[FREE_TRIAL] = Pair(104, 21)
        cardMap[BANNER_TOOL_CARD_1] = Pair(105, 22)

        cardMap[SURVEYCARD] = Pair(200, 14)
        cardMap[SHOWCARD] = Pair(201, 15)
        cardMap[ENTERCARD] = Pair(202, 16)
        cardMap[TOPICCARD] = Pair(203, 17)
        cardMap[RESOURCECARD] = Pair(204, 18)
        cardMap[JUNIOR_NEW_USER_CARD] = Pair(205, 19)
    }

}
