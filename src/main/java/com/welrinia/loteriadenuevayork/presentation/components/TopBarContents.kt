/*
 * Holds a reusable composable lambda that draws a white 36 dp left-arrow icon, which TopBar uses
 * as its back control.
 */
package com.welrinia.loteriadenuevayork.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Holds the back-arrow icon content used by [TopBar].
 */
object TopBarContents {
    /**
     * Because this is internal, only this module can pass it as icon content; the
     * contentDescription gives screen readers a label.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowLeft,
            contentDescription = "backIcon",
            modifier =
                Modifier.size(36.dp),
            tint = Color.White,
        )
    }
}
