package com.rendavel.home.junior.model

/**
 * The card at the top of the home page, such as an unpaid order with its countdown. cardType 0
 * hides the card; deadline is in seconds.
 */
data class TopCardData(
    val title: String,
    val subTitle: CharSequence,
    val buttonText: String,
    val route: String,
    val cardType: Int,
    val deadline: Long = 0L
) {
    companion object {
        val default = TopCardData("", "", "", "", 0)
    }
}
