/*
 * Fills a lazy list with one keyed item per lottery result, then one trailing item from
 * LotteryResultsContents.listEndSpacer. The count, the key and the row content all read the same
 * state, so they stay in step for every index.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.welrinia.loteriadenuevayork.data.model.Lottery
import java.util.ArrayList

class LotteryListBuilder(
    private val lotteryResults: State<ArrayList<Lottery>>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = lotteryResults.value.size,
            key = LotteryTitleKey(lotteryResults),
            itemContent = LotteryItemContent(
                lotteryResults = lotteryResults
            )
        )

        scope.item(
            content = LotteryResultsContents.listEndSpacer
        )
    }
}
