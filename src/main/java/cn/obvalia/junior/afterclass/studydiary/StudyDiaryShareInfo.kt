/*
 * Holds share state for a study diary as plain constructor values, with no parsing or behavior of
 * its own.
 */
package cn.obvalia.junior.afterclass.studydiary

import cn.obvalia.junior.afterclass.order.model.JuniorOrder

/**
 * buttonText, buttonType, alertText and extraText are private with no accessor here; every other
 * field except enabled and count may be null.
 */
class StudyDiaryShareInfo(private val buttonText: String,
                          val enabled: Boolean,
                          private val buttonType: Int,
                          private val alertText: String?,
                          private val extraText: String?,
                          val imageUrl: String?,
                          val count: Int,
                          val hint: String?,
                          val subtitle: String?,
                          val classShareTips: ClassShareTips?,
                          val order: JuniorOrder?)
