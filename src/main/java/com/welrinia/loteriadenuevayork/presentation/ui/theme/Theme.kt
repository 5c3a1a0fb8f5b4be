/*
 * The app's Material 3 light theme: blueMain as primary, redMain as secondary, white background.
 * Components such as TopBar and ItemSubscription also use the two colours directly.
 */
package com.welrinia.loteriadenuevayork.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val blueMain = Color(0xFF0D3B8C)
val redMain = Color(0xFFC62828)

@Composable
fun LoteriadeNuevaYorkTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = blueMain, secondary = redMain, background = Color.White),
        content = content
    )
}
