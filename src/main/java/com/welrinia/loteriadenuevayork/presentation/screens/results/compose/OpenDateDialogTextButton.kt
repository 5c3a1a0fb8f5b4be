/*
 * Text button whose label comes from LotteryResultsContents and whose click sets the open-dialog
 * flag.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class OpenDateDialogTextButton(
    private val openDateDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = remember(openDateDialog) { OpenDateDialogAction(openDateDialog) },
            content = LotteryResultsContents.changeDateLabel
        )
    }
}
