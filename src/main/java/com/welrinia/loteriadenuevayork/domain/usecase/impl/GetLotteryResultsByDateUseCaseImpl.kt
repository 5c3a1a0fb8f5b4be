/*
 * Delegates to LotteryResultsProvider.getLotteryResultsByDate and returns its list unchanged, with
 * no filtering; the provider can be swapped through the constructor, which otherwise creates a
 * default one.
 */
package com.welrinia.loteriadenuevayork.domain.usecase.impl

import com.welrinia.loteriadenuevayork.data.model.Lottery
import com.welrinia.loteriadenuevayork.data.provider.LotteryResultsProvider
import com.welrinia.loteriadenuevayork.domain.usecase.GetLotteryResultsByDateUseCase

class GetLotteryResultsByDateUseCaseImpl(
    private val lotteryResultsProvider: LotteryResultsProvider = LotteryResultsProvider()
): GetLotteryResultsByDateUseCase {
    override suspend fun invoke(date: String): ArrayList<Lottery> {
        return lotteryResultsProvider.getLotteryResultsByDate(date)
    }
}
