/*
 * Activity that hosts SubscriptionsScreen in the app theme. The screen reports actions, and this
 * activity only starts screens and closes itself.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.subscriptions

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.presentation.ui.theme.LoteriadeNuevaYorkTheme
import com.wn.nuevayorckvip.presentation.screens.subscriptions.compose.SubscriptionsScreen

/** Premium VIP: the plans to subscribe to; a subscriber is sent on to the VIP numbers. */
class SubscriptionsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LoteriadeNuevaYorkTheme {
                // Only OpenScreen starts an activity, namely the class it carries.
                SubscriptionsScreen { action ->
                    if (action is HomeActios.OpenScreen) startActivity(Intent(this, action.screen))
                    // finish runs for every action, so any report closes this screen, OpenScreen
                    // included.
                    finish()
                }
            }
        }
    }
}
