/*
 * Draws a rounded-top bar in blueMain with one item per entry of bottomNavigationItems. The caller
 * passes in the current route and a click callback. The bar keeps no selection state of its own,
 * so the highlight moves only when the caller recomposes it with a new itemSelected.
 */
package com.welrinia.loteriadenuevayork.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.welrinia.loteriadenuevayork.presentation.navigation.Routes
import com.welrinia.loteriadenuevayork.presentation.navigation.bottomNavigationItems
import com.welrinia.loteriadenuevayork.presentation.ui.theme.blueMain

/**
 * With both parameters left null, no item is selected and clicks do nothing, because the callback
 * is called through a safe call.
 */
@Composable
fun BottomNavigationBar(
    itemSelected: Routes? = null,
    onClickItem: ((String) -> Unit)? = null,
) {
    NavigationBar(
        modifier = Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
        containerColor = blueMain,
        contentColor = Color.White,
    ) {
        // Selection compares whole Routes values, but a click returns the inner route string. The
        // selected icon is tinted blueMain so it shows on the white indicator, and unselected
        // icons stay white on the blue bar.
        bottomNavigationItems.forEach { item ->
            NavigationBarItem(
                selected = itemSelected == item.route,
                onClick = { onClickItem?.invoke(item.route.route) },
                icon = {
                    Icon(
                        imageVector = item.icon,
                        contentDescription = null,
                        tint = if (itemSelected == item.route) blueMain else Color.White,
                    )
                },
                modifier = Modifier.padding(top = 2.dp, bottom = 2.dp),
                label = { Text(stringResource(item.label), color = Color.White) },
                colors =
                    NavigationBarItemDefaults.colors()
                        .copy(selectedIndicatorColor = Color.White),
            )
        }
    }
}
