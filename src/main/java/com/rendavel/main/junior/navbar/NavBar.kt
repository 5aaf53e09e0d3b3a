/*
 * Builds the phone bottom bar from navBarItems and from the open extension, which the side rail
 * calls as well. The bar keeps the selected index in saveable int state and draws each item's
 * selected or normal icon and label from it. A click goes through open, which sets the index and
 * navigates to the item's route, popping back to HOMEPAGE. The graph fills the Scaffold body with
 * the bar's padding applied.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.rendavel.main.junior.navcontroll.NavWithGraph

/** The graph's start page, which Home opens. */
internal const val HOMEPAGE = "Profile"

/** One item of the bar: the graph route it opens, its icon and label, normal and selected. */
internal class NavBarItem(
    val route: String,
    val icon: @Composable () -> Unit,
    val iconSelected: @Composable () -> Unit,
    val label: @Composable () -> Unit,
    val labelSelected: @Composable () -> Unit
)

/**
 * The list index is the value the selected state stores, so item 0 is the one highlighted at
 * start. Reordering items changes which route each stored index opens.
 */
internal val navBarItems = listOf(
    NavBarItem(HOMEPAGE, { HomeIcon.renderHomeIcon() }, { HomeIcon.renderHomeIcon() },
        { HomeLabel.renderHomeLabel() }, { HomeTextTinted.renderHomeTextTinted() }),
    NavBarItem("Profile", { InfoIcon.renderInfoIcon() }, { InfoIconRounded.renderInfoIconRounded() },
        { InfoLabel.renderInfoLabel() }, { InfoTextTinted.renderInfoTextTinted() }),
    NavBarItem("FriendsList", { SearchIcon.renderSearchIcon() }, { SearchIconRounded.renderSearchIconRounded() },
        { SearchLabel.renderSearchLabel() }, { SearchTextTinted.renderSearchTextTinted() })
)

/** Selects the item and shows its page; the start page stays under the others. */
internal fun NavHostController.open(selected: MutableIntState, index: Int) {
    // The index is set before navigating, so the highlight moves even when the route is already on
    // top.
    selected.intValue = index
    // navBarItems[index] throws for an index outside 0 until 3. The bars only pass indexes from
    // forEachIndexed.
    navigate(navBarItems[index].route) {
        // popUpTo(HOMEPAGE) pops the entries above the start page but keeps the start page.
        // launchSingleTop avoids a second copy when the route is already on top, so repeated taps
        // don't pile pages on the stack.
        popUpTo(HOMEPAGE)
        launchSingleTop = true
    }
}

/** A bottom bar over the graph, for phones. */
@Composable
fun NavBar(navController: NavHostController, content: @Composable () -> Unit) {
    // rememberSaveable keeps the index through recreation such as rotation. 0 selects the first
    // item.
    val selected = rememberSaveable { mutableIntStateOf(0) }
    Scaffold(bottomBar = {
        NavigationBar {
            navBarItems.forEachIndexed { index, item ->
                val isSelected = selected.intValue == index
                NavigationBarItem(
                    selected = isSelected,
                    onClick = { navController.open(selected, index) },
                    icon = if (isSelected) item.iconSelected else item.icon,
                    label = if (isSelected) item.labelSelected else item.label
                )
            }
        }
    }) { padding ->
        Box(Modifier.padding(padding)) {
            // HOMEPAGE is the graph's start, the same route that open pops back to. content is
            // drawn after the graph in the same Box, so it is layered over it.
            NavWithGraph(navController, HOMEPAGE)
            content()
        }
    }
}
