package com.obvalia.learning.chart.model

/**
 * A trial-lesson row: an official lesson row of type TRIAL, either one trial lesson filled by
 * parse or a wrapper that pages through several.
 */
class ChartItemTrial :
    ChartItemOfficial {

    constructor(
        trialTitle: String,
        trialBackground: String,
        trialRoute: String,
        trialList: ArrayList<ChartItemTrial>?
    ) : super(ChartItemType.TRIAL, trialTitle, trialBackground, trialRoute, trialList?.let { ArrayList<ChartItemOfficial>(it) })

    constructor(list: ArrayList<ChartItemTrial>?) : this("", "", "", list)
}
