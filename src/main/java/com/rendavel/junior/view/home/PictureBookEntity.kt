/*
 * Name, cover and count, readable outside but set only inside.
 */
package com.rendavel.junior.view.home

class PictureBookEntity {
    lateinit var name: String
        private set
    lateinit var cover: String
        private set
    var count: Int = 0
        private set
}
