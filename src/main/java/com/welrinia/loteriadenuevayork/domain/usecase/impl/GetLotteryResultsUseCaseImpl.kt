/*
 * Returns LotteryResultsProvider.getLotteryResults() as is, including a null result, since the
 * return type stays nullable; a default provider is built unless another is passed in.
 */
package com.welrinia.loteriadenuevayork.domain.usecase.impl

import com.welrinia.loteriadenuevayork.data.model.Lottery
import com.welrinia.loteriadenuevayork.data.provider.LotteryResultsProvider
import com.welrinia.loteriadenuevayork.domain.usecase.GetLotteryResultsUseCase

class GetLotteryResultsUseCaseImpl(
    private val lotteryResultsProvider: LotteryResultsProvider = LotteryResultsProvider()
) : GetLotteryResultsUseCase {

    override suspend fun invoke(): ArrayList<Lottery>? {
        return lotteryResultsProvider.getLotteryResults()
    }
}
