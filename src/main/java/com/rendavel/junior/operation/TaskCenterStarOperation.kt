/*
 * Holds two empty callback interfaces, and neither declares any methods.
 */
package com.rendavel.junior.operation

object TaskCenterStarOperation {

    interface OnTaskCenterStarCount

    interface OnStudyDiaryWeeklyShare

}
