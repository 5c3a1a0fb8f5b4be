/*
 * Home screen: a top bar with the app name, a grid of tiles built from optionsMenu, and the bottom
 * bar with Home marked. It only draws and reports. Every tile tap and bar tap becomes a HomeActios
 * passed to onAction, and the caller carries it out. A tile sends its option's own action
 * unchanged, while the bar's route strings are mapped to Rate, Share or Results.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welrinia.loteriadenuevayork.R
import com.welrinia.loteriadenuevayork.domain.model.optionsMenu
import com.welrinia.loteriadenuevayork.presentation.components.BottomNavigationBar
import com.welrinia.loteriadenuevayork.presentation.components.TopBar
import com.welrinia.loteriadenuevayork.presentation.navigation.Routes

/** The home menu: every optionsMenu entry as a tile, and the bottom bar. Taps go to onAction. */
@Composable
fun HomeScreen(onAction: (HomeActios) -> Unit) {
    Scaffold(
        topBar = { TopBar(title = stringResource(R.string.app_name)) },
        bottomBar = {
            BottomNavigationBar(itemSelected = Routes.Home) { route ->
                when (route) {
                    // The when has no Home branch, so tapping Home here, or any unknown route,
                    // does nothing.
                    Routes.Rate.route -> onAction(HomeActios.Rate)
                    Routes.Share.route -> onAction(HomeActios.Share)
                    Routes.Results.route -> onAction(HomeActios.Results)
                }
            }
        }
    ) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(padding).padding(8.dp),
        ) {
            // Two fixed columns, so five options fill three rows with the last tile alone. The
            // Scaffold padding keeps the grid clear of the bars. With 6dp around each card, tiles
            // sit 12dp apart and 14dp from the edges.
            items(optionsMenu) { option ->
                Card(
                    modifier = Modifier.padding(6.dp).clickable { onAction(option.action) },
                    colors = CardDefaults.cardColors(containerColor = option.color),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // No description, because the title Text below names the tile.
                        Image(painterResource(option.icon), contentDescription = null, modifier = Modifier.size(48.dp))
                        Text(
                            text = option.title,
                            color = Color.White,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(top = 8.dp),
                        )
                    }
                }
            }
        }
    }
}
