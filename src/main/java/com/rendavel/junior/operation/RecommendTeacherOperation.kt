/*
 * Holds one empty callback interface that declares no methods.
 */
package com.rendavel.junior.operation

object RecommendTeacherOperation {

    interface OnGetRecommendTeachers
}
