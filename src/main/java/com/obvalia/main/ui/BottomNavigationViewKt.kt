/*
 * Draws a bottom tab bar driven by a pager's PagerState. Each MainMenu becomes one item. The item
 * whose index equals state.currentPage shows its selected icon and label colour. Tapping an item
 * starts a coroutine that scrolls the pager to that page, clears the menu's red dot if the pager
 * is on that page, and then passes the index to the optional onClick. The red dot is read from
 * MainMenu.redPoint, a Compose MutableState, so setting it elsewhere redraws the icon.
 */
package com.obvalia.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.util.ArrayList
import kotlinx.coroutines.launch

@ExperimentalPagerApi
@Composable
private fun BottomIcon(menu: MainMenu, index: Int, state: PagerState) {
    Box(
        modifier = Modifier
    ) {
        // The icon is picked again on each recomposition, so it follows currentPage as the pager
        // moves.
        Image(
            painter = painterResource(
                id =
                if (index == state.currentPage)
                    menu.selectedIcon
                else
                    menu.normalIcon
            ),
            contentDescription = "Tab Icon",
            modifier = Modifier.size(32.dp)
        )
        // While redPoint is true, a 5dp red circle sits at the top-end corner of the Box, over the
        // 32dp icon.
        if (menu.redPoint.value) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.Red)
                    .size(5.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }

}

@ExperimentalPagerApi
@Composable
fun BottomNavigationView(
    menus: ArrayList<MainMenu>,
    state: PagerState,
    onClick: ((index: Int) -> Unit)? = null
) {
    // animateScrollToPage suspends, so the click handler needs this scope, which is tied to this
    // composable.
    val scope = rememberCoroutineScope()
    BottomNavigation(
        modifier = Modifier
            .background(Color.White)
            .height(60.dp),
        backgroundColor = Color.White,
        contentColor = Color.White
    ) {
        menus.forEachIndexed { index, menu ->
            BottomNavigationItem(
                selected = index == state.currentPage,
                onClick = {
                    scope.launch {
                        state.animateScrollToPage(index)
                        // This is checked after the scroll animation returns, so the dot clears
                        // only when the pager actually shows this page.
                        if (index == state.currentPage) {
                            menu.redPoint.value = false
                        }
                        // This runs inside the coroutine after the scroll, so the caller sees the
                        // updated currentPage.
                        onClick?.invoke(index)
                    }
                },
                icon = {
                    BottomIcon(menu, index, state)
                },
                label = {
                    Text(
                        text = menu.label,
                        color = if (index == state.currentPage) {
                            menu.selectedColor
                        } else {
                            menu.normalColor
                        },
                        fontSize = 9.sp
                    )
                }
            )
        }
    }
}
