/*
 * Top-level results list: a full-size LazyColumn on the theme background, whose items come from
 * LotteryListBuilder over the shared results state.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.welrinia.loteriadenuevayork.data.model.Lottery
import java.util.ArrayList

class LotteryResultsList(
    private val lotteryResults: State<ArrayList<Lottery>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LazyColumn(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = remember(lotteryResults) {
                LotteryListBuilder(
                    lotteryResults = lotteryResults
                )
            }
        )
    }
}
