package com.rendavel.my

/** Maps an item index to the key of the list item at that index. */
class ItemsGetItem(private val fn: (Any) -> Any, private val list: List<Any>) : (Int) -> Any {
    /**
     * Both entry points apply fn to list[index]; an index outside the list throws.
     */
    override fun invoke(index: Int) = fn(list[index])
    fun getItem(index: Int): Any {
        return fn(list[index])
    }
}
