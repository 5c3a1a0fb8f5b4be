/*
 * Fetches one date's results from LotteryResultsProvider and keeps only those whose gameTitle is
 * one of four listed game names, in the provider's order; when nothing matches, the returned list
 * is empty.
 */
package com.welrinia.loteriadenuevayork.domain.usecase.impl

import com.welrinia.loteriadenuevayork.data.model.Lottery
import com.welrinia.loteriadenuevayork.data.provider.LotteryResultsProvider
import com.welrinia.loteriadenuevayork.domain.usecase.GetLotteryResultsUsaUseCase

class GetLotteryResultsUsaUseCaseImpl(
    private val lotteryResultsProvider: LotteryResultsProvider = LotteryResultsProvider()
) : GetLotteryResultsUsaUseCase {

    /**
     * Matched by exact string equality, so accents and capitals must match gameTitle exactly.
     */
    private val americanLottery = arrayListOf("New York Tarde", "New York Noche", "Florida Día", "Florida Noche")

    override suspend fun invoke(date: String): ArrayList<Lottery> {
        val results = lotteryResultsProvider.getLotteryResultsByDate(date)
        val usaLotteryResults = arrayListOf<Lottery>()

        results.forEach {
            if (americanLottery.contains(it.gameTitle)) {
                usaLotteryResults.add(it)
            }
        }

        return usaLotteryResults
    }
}
