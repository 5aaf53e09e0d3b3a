package com.obvalia.padmain.enums

/**
 * Which cards the pad home page lists; value is the card type sent with the card request.
 */
enum class CardType(val value: Int) {
    ALL(0)
}
