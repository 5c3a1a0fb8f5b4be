/*
 * Click handler that sets the shared flag to true, asking the date dialog to show.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.runtime.MutableState

class OpenDateDialogAction(
    private val openDateDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDateDialog.value = true
    }
}
