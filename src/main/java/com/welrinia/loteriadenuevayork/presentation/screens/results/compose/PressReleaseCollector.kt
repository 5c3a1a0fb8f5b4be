/*
 * Turns a stream of interactions into clicks: onClick runs only on a press release, so presses and
 * cancelled presses do nothing.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

class PressReleaseCollector(
    private val onClick: () -> Unit
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        if (value is PressInteraction.Release) {
            onClick()
        }
    }
}
