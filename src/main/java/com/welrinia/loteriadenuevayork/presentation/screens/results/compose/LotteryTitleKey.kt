/*
 * Keys each row by its result's gameTitle; lazy list keys must be unique, so titles in one list
 * must differ.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.runtime.State
import com.welrinia.loteriadenuevayork.data.model.Lottery
import java.util.ArrayList

class LotteryTitleKey(
    private val lotteryResults: State<ArrayList<Lottery>>
) : (Int) -> String {
    override fun invoke(index: Int) = lotteryResults.value[index].gameTitle
}
