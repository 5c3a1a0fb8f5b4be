/*
 * Hosts the home screen in Compose and turns each HomeActios the screen emits into navigation:
 * sharing text through a chooser, opening the store page, starting an Activity, or opening Pub
 * with a url. Billing setup is started in onCreate before the content is set. For the premium
 * entry, the screen class SubscriptionsActivity is swapped for NumerosVIP when ChooseSubscription
 * reports a subscription, so the check happens at tap time.
 */
package com.welrinia.loteriadenuevayork.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.welrinia.loteriadenuevayork.NumerosVIP
import com.welrinia.loteriadenuevayork.Pub
import com.welrinia.loteriadenuevayork.R
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeScreen
import com.welrinia.loteriadenuevayork.presentation.screens.results.LotteryResultsActivity
import com.welrinia.loteriadenuevayork.presentation.screens.subscriptions.SubscriptionsActivity
import com.welrinia.loteriadenuevayork.presentation.ui.theme.LoteriadeNuevaYorkTheme
import com.welrinia.loteriadenuevayork.utils.ChooseSubscription

class HomeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChooseSubscription(this).billingSetup()
        setContent {
            LoteriadeNuevaYorkTheme {
                HomeScreen {
                    handleActios(it)
                }
            }
        }

    }

    /**
     * Actions are tested in order with is checks; any HomeActios not matched by one of these
     * branches, such as OpenTBJAK, is ignored here.
     */
    fun handleActios(action: HomeActios) {
        if (action is HomeActios.Share) {
            val send = Intent(Intent.ACTION_SEND)
            send.type = "text/plain"
            send.putExtra(Intent.EXTRA_SUBJECT, "Comparte")
            val texto = getString(R.string.textcomp)
            send.putExtra(Intent.EXTRA_TEXT, texto)
            startActivity(Intent.createChooser(send, "Compartir"))
        } else if (action is HomeActios.Rate) {
            startOpenWebPage("https://play.google.com/store/apps/details?id=com.welrinia.loteriadenuevayork")
        } else if (action is HomeActios.Results) {
            openScreen(LotteryResultsActivity::class.java)
        } else if (action is HomeActios.OpenScreen) {
            Log.e("HomeAction", "OpenScreen: ${action.screen.name}")
            // The premium entry is routed here on each tap. Subscribers get NumerosVIP and
            // everyone else gets the purchase screen.
            if (action.screen == SubscriptionsActivity::class.java) {
                Log.e("HomeAction", "OpenScreen: SubscriptionsActivity")
                if (ChooseSubscription.isSubscribed()) {
                    Log.e("HomeAction", "OpenScreen: SUSC")
                    openScreen(NumerosVIP::class.java)
                } else {
                    Log.e("HomeAction", "OpenScreen: NOT SUSC")
                    openScreen(SubscriptionsActivity::class.java)
                }
            } else {
                Log.e("HomeAction", "OpenScreen: DEFAULT")
                openScreen(action.screen)
            }
        } else if (action is HomeActios.OpenWebView) {
            openWebView(action.url, action.view)
        }

    }

    fun startOpenWebPage(url: String): Boolean {
        var url = url
        if (!url.startsWith("http://") && !url.startsWith("https://")) url =
            "http://$url"
        val uri = Uri.parse(url)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
            return true
        } catch (e: Exception) {
            // Retry over https; the result of the retry is not reported
            if (url.startsWith("http://")) startOpenWebPage(
                url.replace(
                    "http://",
                    "https://"
                )
            )
        }
        return false
    }

    /**
     * Starts the screen with a fade transition; finish defaults to false and no caller here passes
     * true, so HomeActivity stays on the back stack.
     */
    private fun openScreen(screen: Class<*>, finish: Boolean = false) {
        startActivity(Intent(this, screen))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        if (finish) finish()
    }

    /**
     * Unlike openScreen, no fade transition is applied; the link goes in the extras under "url"
     * and the view number under "ver".
     */
    private fun openWebView(url: String, view: Int){
        val pub = Intent(this, Pub::class.java)
        val b = Bundle()
        b.putString("url", url);
        b.putInt("ver", view)
        pub.putExtras(b)
        startActivity(pub)
    }
}
