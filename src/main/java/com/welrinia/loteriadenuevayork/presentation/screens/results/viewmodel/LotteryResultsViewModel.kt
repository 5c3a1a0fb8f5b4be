package com.welrinia.loteriadenuevayork.presentation.screens.results.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welrinia.loteriadenuevayork.data.model.Lottery
import com.welrinia.loteriadenuevayork.domain.usecase.impl.GetLotteryResultsByDateUseCaseImpl
import com.welrinia.loteriadenuevayork.domain.usecase.impl.GetLotteryResultsUsaUseCaseImpl
import com.welrinia.loteriadenuevayork.domain.usecase.impl.GetLotteryResultsUseCaseImpl
import com.welrinia.loteriadenuevayork.utils.Utils

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LotteryResultsViewModel : ViewModel() {

    private val lotteryResultsUseCase = GetLotteryResultsUseCaseImpl()
    private val lotteryResultsUsaUseCase =
        GetLotteryResultsUsaUseCaseImpl()
    private val lotteryResultsByDateUseCase =
        GetLotteryResultsByDateUseCaseImpl()

    private val _lotteryResults = MutableStateFlow(ArrayList<Lottery>())
    val lotteryResults: StateFlow<ArrayList<Lottery>> = _lotteryResults

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _isShowAmerican = MutableStateFlow(false)
    val isShowAmerican: StateFlow<Boolean> = _isShowAmerican

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing

    private val _currentDate = MutableStateFlow(Utils.currentDate)
    val currentDate: StateFlow<String> = _currentDate

    private val _error = MutableStateFlow(false)
    val error: StateFlow<Boolean> = _error


    /**
     * Results load as soon as the view model is created.
     */
    init {
        getLotteryResults()
    }

    private fun launch(
        work: suspend () -> Unit
    ) {
        // Runs the work off the main thread. Any exception clears loading and refreshing and sets
        // error, so the screen leaves its loading state on failure.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Each new request clears the previous error before it runs.
                _error.value = false
                work()
            } catch (e: Exception) {
                _loading.value = false
                _refreshing.value = false
                _error.value = true
            }
        }
    }

    fun getLotteryResults() {
        // Cleared here so a later refresh reloads from the by-date source, not the USA one.
        _isShowAmerican.value = false
        _loading.value = true
        launch {
            _lotteryResults.value = lotteryResultsUseCase() ?: ArrayList()
            _loading.value = false
        }
    }

    fun getLotteryResultsByDate(selectedDateMillis: Long) {
        val date: String = Utils.parseDate(selectedDateMillis)
        // A future date is dropped without notice, so currentDate and the shown list stay as they
        // were.
        if (isValidDate(selectedDateMillis)) {
            _loading.value = true
            _currentDate.value = date
            launch {
                _lotteryResults.value = lotteryResultsByDateUseCase(date)
                _loading.value = false
            }
        }
    }

    // Only today or past dates are accepted, compared as days: the picker gives a day at UTC
    // midnight, which east of UTC is still ahead of the current moment early in the day.
    private fun isValidDate(date: Long): Boolean {
        val currentDate = Utils.currentDate
        val selectedDate = Utils.parseDate(date)
        // yyyy-MM-dd text sorts as the days do: today and earlier return true; tomorrow returns false.
        return (currentDate == selectedDate) || (selectedDate < currentDate)
    }

    fun refresh() {
        _refreshing.value = true
        launch {
            _lotteryResults.value = resultsOfCurrentDate()
            _refreshing.value = false
        }
    }

    // The source follows the last view chosen. Both sources read currentDate, which only a valid
    // getLotteryResultsByDate call changes.
    private suspend fun resultsOfCurrentDate(): ArrayList<Lottery> =
        if (!isShowAmerican.value)
            lotteryResultsByDateUseCase(currentDate.value)
        else
            lotteryResultsUsaUseCase(currentDate.value)

    fun getLotteryResultsUsa() {
        _isShowAmerican.value = true
        _loading.value = true
        launch {
            _lotteryResults.value = lotteryResultsUsaUseCase(currentDate.value)
            _loading.value = false
        }
    }

    /** Shows the USA games or all games of currentDate. */
    fun changeShowLotteryMode(showAmerican: Boolean) {
        _isShowAmerican.value = showAmerican
        _loading.value = true
        launch {
            _lotteryResults.value = resultsOfCurrentDate()
            _loading.value = false
        }
    }

    /** Shares the shown results as text, one game per line. */
    fun shareResults(context: Context) {
        val text = lotteryResults.value.joinToString("\n") {
            "${it.gameTitle} (${it.sessionDate}): ${it.results.joinToString(" ")}"
        }
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, "Resultados ${currentDate.value}")
        share.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(share, "Compartir"))
    }
}
