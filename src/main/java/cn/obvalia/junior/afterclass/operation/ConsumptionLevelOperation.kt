package cn.obvalia.junior.afterclass.operation

/**
 * Holds the answer type of the after-class requests.
 */
object ConsumptionLevelOperation {

    /**
     * Gets the parsed answer, or the server's message when the request failed.
     */
    interface OnGetApplyAuditionStatus<T> {
        fun onGetApplyAuditionStatusSuccess(data: T)

        fun onGetApplyAuditionStatusFailed(msg: String?)
    }
}
