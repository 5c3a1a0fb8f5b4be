/*
 * Activity that hosts LotteryResultsScreen in the app theme and loads nothing itself. The screen
 * reads the ViewModel and reports HomeActios. The activity carries out Back, Rate and Results; any
 * other action has no branch and does nothing.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.welrinia.loteriadenuevayork.MenuVertical
import com.welrinia.loteriadenuevayork.R
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.presentation.screens.results.compose.LotteryResultsScreen
import com.welrinia.loteriadenuevayork.presentation.screens.results.viewmodel.LotteryResultsViewModel
import com.welrinia.loteriadenuevayork.presentation.ui.theme.LoteriadeNuevaYorkTheme

/** The lottery results of today or a picked date, with the bottom bar's home, rate and share. */
class LotteryResultsActivity : ComponentActivity() {
    /**
     * Scoped to the activity and kept across recreation such as rotation, so loaded results
     * survive it.
     */
    private val viewModel: LotteryResultsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LoteriadeNuevaYorkTheme {
                LotteryResultsScreen(viewModel) { action ->
                    when (action) {
                        HomeActios.Back -> {
                            startActivity(Intent(this, MenuVertical::class.java))
                            // Back replaces this screen with MenuVertical rather than returning to
                            // whatever lay below.
                            finish()
                        }
                        // Opens store_url in whatever app handles ACTION_VIEW for it.
                        HomeActios.Rate -> startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_url)))
                        )
                        // Results asks the ViewModel to load again.
                        HomeActios.Results -> viewModel.refresh()
                    }
                }
            }
        }
    }
}
