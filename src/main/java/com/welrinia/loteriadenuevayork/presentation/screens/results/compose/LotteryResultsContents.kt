package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared contents of the results list helpers. */
internal object LotteryResultsContents {
    // Text of the button that opens the date dialog
    val changeDateLabel: @Composable RowScope.() -> Unit = { Text(text = "Cambiar fecha") }

    // Room under the last result card
    val listEndSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
}
