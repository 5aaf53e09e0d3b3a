package com.obvalia.junior.starcoin.bean

/**
 * One recommended item of the star coin mall: its text, picture, route and price. Fields of a
 * place missing from the answer stay null.
 */
class ShopMallBean {
    var desc: String? = null
    var pic: String? = null
    var route: String? = null
    var price: String? = null
}
