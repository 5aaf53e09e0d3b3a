/*
 * Shows the same navBarItems as NavBar, but in a NavigationRail to the left of the graph, for wide
 * windows. Clicks go through the shared open extension, so the routing and back stack rules match
 * the phone bar.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.rendavel.main.junior.navcontroll.NavWithGraph

/** A side rail beside the graph, for the wide window class (pads). */
@Composable
fun NavBarPadReadyView(navController: NavHostController, content: @Composable () -> Unit) {
    // The rail keeps its own saveable index, starting at item 0, separate from the one in NavBar.
    val selected = rememberSaveable { mutableIntStateOf(0) }
    Row {
        NavigationRail {
            navBarItems.forEachIndexed { index, item ->
                val isSelected = selected.intValue == index
                NavigationRailItem(
                    selected = isSelected,
                    onClick = { navController.open(selected, index) },
                    icon = if (isSelected) item.iconSelected else item.icon,
                    label = if (isSelected) item.labelSelected else item.label
                )
            }
        }
        // weight(1f) gives the graph and content all the width the rail leaves.
        Box(Modifier.weight(1f)) {
            // Uses HOMEPAGE as the start route, as NavBar does.
            NavWithGraph(navController, HOMEPAGE)
            content()
        }
    }
}
