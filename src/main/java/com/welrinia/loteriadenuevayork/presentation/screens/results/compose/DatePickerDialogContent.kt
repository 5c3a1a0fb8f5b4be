/*
 * Renders a Material3 DatePicker as dialog column content; the picked date lands in the shared
 * DatePickerState, where whoever holds that state reads it.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable

class DatePickerDialogContent(
    private val state: DatePickerState
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        DatePicker(
            state = state
        )
    }
}
