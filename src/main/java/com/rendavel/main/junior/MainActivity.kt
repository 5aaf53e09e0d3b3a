/*
 * Hosts the Compose screen behind one navigation controller. It shows the pad-ready bar on
 * expanded-width windows and the plain bar otherwise.
 */
package com.rendavel.main.junior

import android.os.Bundle

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.rendavel.main.junior.navbar.NavBar
import com.rendavel.main.junior.navbar.NavBarPadReadyView
import com.obvalia.compose.activity.RendaVelBaseComposeActivity

class MainActivity : RendaVelBaseComposeActivity() {

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    override fun SetComposeContent() {
        calculateWindowSizeClass(this).widthSizeClass

        // True only for the Expanded width class, so Compact and Medium windows both fall through
        // to the phone NavBar.
        val exposedDropdownWidthSizeClass =
            calculateWindowSizeClass(this).widthSizeClass == WindowWidthSizeClass.Expanded

        // Remembered so the same controller survives recomposition, and handed to whichever bar is
        // chosen.
        val navHostController: NavHostController = rememberNavController()
        if (exposedDropdownWidthSizeClass) {
            NavBarPadReadyView(navController = navHostController) {}
        } else {
            NavBar(navController = navHostController) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turned off before super.onCreate so the window lays out edge to edge ahead of the base
        // class's own setup.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
    }
}
