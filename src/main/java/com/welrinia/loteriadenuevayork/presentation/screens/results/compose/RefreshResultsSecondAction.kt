/*
 * Callback that forwards to viewModel.refresh(), the same call that RefreshResultsFirstAction
 * makes.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import com.welrinia.loteriadenuevayork.presentation.screens.results.viewmodel.LotteryResultsViewModel

class RefreshResultsSecondAction(
    private val viewModel: LotteryResultsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
