/*
 * Three suspend contracts that load lottery lists: the latest results, which may come back null,
 * and two lists for a given date string.
 */
package com.welrinia.loteriadenuevayork.domain.usecase

import com.welrinia.loteriadenuevayork.data.model.Lottery

interface GetLotteryResultsUseCase {
    suspend operator fun invoke(): ArrayList<Lottery>?
}

interface GetLotteryResultsByDateUseCase {
    suspend operator fun invoke(date: String): ArrayList<Lottery>
}

interface GetLotteryResultsUsaUseCase {
    suspend operator fun invoke(date: String): ArrayList<Lottery>
}
