package com.rendavel.my

/** Maps an item index to the content type of the list item at that index. */
class ItemsGetItemArgs(private val fn: (Any) -> Any?, private val list: List<Any>) : (Int) -> Any? {
    /**
     * The result may be null, which the lazy grid accepts as a content type.
     */
    override fun invoke(index: Int) = fn(list[index])
    fun getItem(index: Int): Any? {
        return fn(list[index])
    }
}
