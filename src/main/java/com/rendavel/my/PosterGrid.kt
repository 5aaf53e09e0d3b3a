/*
 * Adds one lazy grid item per poster and renders each through a single shared PosterItem.
 */
package com.rendavel.my

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.obvalia.talk.baseservice.service.Poster

class PosterGrid(
    private val posters: ArrayList<Poster>,
    private val fragment: TrainingMyFragment
) : (LazyGridScope) -> Unit {

    override fun invoke(grid: LazyGridScope) {
        grid.defineItems()
    }

    fun LazyGridScope.defineItems() {
        val defaultContentType = ItemsGetKey
        val item = PosterItem(posters, fragment)
        // No key or span is given; each index's content type is ItemsGetKey applied to the poster
        // at that index.
        items(posters.size, null, null, ItemsGetItemArgs(defaultContentType, posters)) { index ->
            with(item) { ItemContent(index) }
        }
    }
}
