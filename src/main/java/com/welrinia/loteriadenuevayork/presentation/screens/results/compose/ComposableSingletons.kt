package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared contents of the results list helpers. A plain property holds them: a nested object would
 * take the JVM name the Compose compiler gives LotteryResultsScreen.kt's own lambdas.
 */
internal object ComposableSingletons {
    val LotteryResultsScreenKt = LotteryResultsContents()
}

internal class LotteryResultsContents {
    // Text of the button that opens the date dialog
    val lambda_4: @Composable RowScope.() -> Unit = { Text(text = "Cambiar fecha") }

    // Room under the last result card
    val lambda_6: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
}
