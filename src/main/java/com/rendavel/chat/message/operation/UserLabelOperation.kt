/*
 * Holds only an empty nested callback interface inside a singleton object.
 */
package com.rendavel.chat.message.operation

object UserLabelOperation {

    interface OnGetSalesmanPhone {

    }

}
