/*
 * Bottom bar destinations: each Routes object carries the string that identifies it.
 * bottomNavigationItems pairs each route with an icon and a label resource.
 */
package com.welrinia.loteriadenuevayork.presentation.navigation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector
import com.welrinia.loteriadenuevayork.R

/** The destinations of the bottom bar; route is what a tap hands to the bar's listener. */
sealed class Routes(val route: String) {
    /**
     * Screens compare the route string the bar reports with these values, as HomeScreen does, so a
     * change here needs the same change there.
     */
    object Home : Routes("home")
    object Rate : Routes("rate")
    object Share : Routes("share")
    object Results : Routes("results")
}

data class BottomNavigationItem(val route: Routes, val icon: ImageVector, @StringRes val label: Int)

/**
 * Four entries, Home, Rate, Share and Results; label holds a string resource id, not text.
 */
val bottomNavigationItems = listOf(
    BottomNavigationItem(Routes.Home, Icons.Filled.Home, R.string.nav_home),
    BottomNavigationItem(Routes.Rate, Icons.Filled.Star, R.string.nav_rate),
    BottomNavigationItem(Routes.Share, Icons.Filled.Share, R.string.nav_share),
    BottomNavigationItem(Routes.Results, Icons.Filled.List, R.string.nav_results),
)
