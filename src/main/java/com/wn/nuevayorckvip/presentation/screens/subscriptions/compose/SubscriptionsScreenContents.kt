/*
 * Holds a reusable Compose lambda that draws a centered Spanish notice about automatic
 * subscription renewal, sized to sit as one item inside a lazy list.
 */
package com.wn.nuevayorckvip.presentation.screens.subscriptions.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The notice is kept as a stored lambda value, created once when this object first loads, and its
 * LazyItemScope receiver type lets callers pass it directly as a lazy list item's content.
 */
internal object SubscriptionsScreenContents {
    // Auto-renewal notice shown as a list item on the subscriptions screen
    internal val renewalNotice: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Tu suscripci\u00f3n se renovar\u00e1 autom\u00e1ticamente por el mismo periodo de tiempo a menos que la canceles al menos 24 horas antes de que termine el periodo actual.",
            modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 15.sp
        )
    }
}
