package cn.obvalia.junior.afterclass.order

import android.content.Context
import android.view.ViewGroup
import cn.obvalia.junior.afterclass.order.items.JuniorOrderAbsenceHolder
import cn.obvalia.junior.afterclass.order.items.JuniorOrderItemHolder
import cn.obvalia.junior.afterclass.order.items.JuniorOrderItemUnitExam
import cn.obvalia.junior.afterclass.order.items.JuniorViceCourseOrderHolder
import cn.obvalia.junior.afterclass.order.items.TrainingAfterClassItemHolder
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import com.rendavel.rating.model.OrderType

/**
 * Picks the card kind of an order and builds the card for it.
 */
class JuniorOrderItemType {
    companion object {
        private const val TYPE_ORDER = 0
        private const val TYPE_VICE_COURSE = 1
        private const val TYPE_ABSENCE = 2
        private const val TYPE_UNIT_EXAM = 3
        private const val TYPE_TRAINING = 4

        /**
         * Unit exam card first, then recorded and test lessons, absences and training lessons; every
         * other order is a normal lesson card.
         */
        fun getItemType(order: JuniorOrder): Int {
            return when {
                order.orderType == OrderType.kUnitExam -> TYPE_UNIT_EXAM
                order.orderType == OrderType.kRecordLesson || order.orderType == OrderType.kTestLesson -> TYPE_VICE_COURSE
                order.isStudentAbsent -> TYPE_ABSENCE
                order.isTraining -> TYPE_TRAINING
                else -> TYPE_ORDER
            }
        }

        /**
         * pad selects the pad layouts of the cards that have one.
         */
        fun createProvider(type: Int, context: Context, parent: ViewGroup, pad: Boolean): JuniorOrderItemProvider {
            return when (type) {
                TYPE_UNIT_EXAM -> JuniorOrderItemUnitExam(context, parent)
                TYPE_VICE_COURSE -> JuniorViceCourseOrderHolder(context, parent, pad)
                TYPE_ABSENCE -> JuniorOrderAbsenceHolder(context, parent, pad)
                TYPE_TRAINING -> TrainingAfterClassItemHolder(context, parent, true)
                else -> JuniorOrderItemHolder(context, parent, pad)
            }
        }
    }
}
