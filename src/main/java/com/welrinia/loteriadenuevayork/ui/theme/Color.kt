/*
 * A single dark background colour in the ui.theme package.
 */
package com.welrinia.loteriadenuevayork.ui.theme

import androidx.compose.ui.graphics.Color

val BackgroundDark = Color(0xFF1C1C2E)
