/*
 * Tests the Compose lottery results screen against the stub server. openResults starts the server
 * and waits for today's New York Tarde heading. Most tests then tap or swipe shown texts and wait
 * for the list to change. A test that needs other site content registers a page for one date with
 * serve, then clears it with null in finally, so later tests see the default content again. The
 * page helper writes the game-block markup that LotteryResultsProvider parses; the last test reads
 * that markup directly and through the USA use case.
 */
package com.welrinia.loteriadenuevayork

import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.welrinia.loteriadenuevayork.data.model.Result
import com.welrinia.loteriadenuevayork.data.provider.LotteryResultsProvider
import com.welrinia.loteriadenuevayork.domain.usecase.impl.GetLotteryResultsUsaUseCaseImpl
import com.welrinia.loteriadenuevayork.presentation.screens.results.LotteryResultsActivity
import com.welrinia.loteriadenuevayork.presentation.screens.results.compose.ResultsWebActivity
import com.welrinia.loteriadenuevayork.presentation.screens.results.viewmodel.LotteryResultsViewModel
import com.welrinia.loteriadenuevayork.utils.Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The lottery results screen, its view model and the results site's provider. */
@Config(qualifiers = "w400dp-h1600dp")
class ResultsTest : AppTestBase() {
    /**
     * Read once when each test's instance is built, so every heading below is compared with the
     * date as it stood at the start of that test.
     */
    private val today = Utils.currentDate

    private fun openResults(): LotteryResultsActivity {
        server()
        val results = start(LotteryResultsActivity::class.java)
        // Headings read "game - Fecha: date", so seeing this one means the first fetch finished
        // and was drawn.
        waitUntil { composeTexts(results).contains("New York Tarde - Fecha: $today") }
        return results
    }

    @Test
    fun todaysResultsAreListedUnderTheirCompanies() {
        val shown = composeTexts(openResults())
        val newYork = LotteryResultsProvider().getLotteryResults().first { it.gameTitle == "New York Tarde" }
        // The company title is the text just before its first game's heading, and the game's
        // numbers are the three texts after it.
        val at = shown.indexOf("New York Tarde - Fecha: $today")
        assertEquals("New York", shown[at - 1])
        assertEquals(newYork.results.map { it.text }, shown.subList(at + 1, at + 4))
        assertTrue(shown.containsAll(listOf("Leidsa", "Quiniela Pale - Fecha: $today")))
        // The provider drops Loto Pool from the list, as the last test shows with its own page.
        assertFalse(shown.any { it.startsWith("Loto Pool") })
    }

    @Test
    fun aPickedPastDateListsThatDate() {
        val results = openResults()
        // Touching the shown date opens the date picker dialog.
        touch(results.window.decorView, today)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Going back a month and picking the 15th always gives a past day, whatever today is.
        tap(dialog, "Change to previous month")
        val day = Calendar.getInstance().apply { add(Calendar.MONTH, -1); set(Calendar.DATE, 15) }
        // The picker labels each day with weekday, month name, day and year in US English, so this
        // text finds the day's cell.
        val dayText = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(day.time)
        waitUntil { composeTexts(dialog).contains(dayText) }
        tap(dialog, dayText)
        tap(dialog, "Ok")
        val picked = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)
        // The list for the picked date starts with Gana Más, and the date itself is also shown as
        // a text of its own.
        waitUntil { composeTexts(results).contains("Gana Más - Fecha: $picked") }
        assertTrue(composeTexts(results).contains(picked))

        tap(results, "USA")
        // While the filter is on, the button reads TUTTO. Gana Más disappearing shows that the
        // filtered list is in place.
        waitUntil { composeTexts(results).let { it.contains("TUTTO") && it.contains("New York Tarde - Fecha: $picked") && !it.contains("Gana Más - Fecha: $picked") } }
        val games = composeTexts(results).filter { it.contains(" - Fecha: ") }
        // Only the four New York and Florida games remain, in this order, and still for the picked
        // date, so the filter keeps the date.
        assertEquals(listOf("New York Tarde", "New York Noche", "Florida Día", "Florida Noche").map { "$it - Fecha: $picked" }, games)
        tap(results, "TUTTO")
        // TUTTO brings back the full list, still for the picked date.
        waitUntil { composeTexts(results).contains("USA") && composeTexts(results).contains("Gana Más - Fecha: $picked") }
        assertTrue(composeTexts(results).contains(picked))
    }

    @Test
    fun okWithoutAPickListsTodayOfTheDevicesCalendar() {
        // Saved so that finally can restore it for the other tests.
        val zone = TimeZone.getDefault()
        // A zone whose date is not UTC's now: evening west of UTC, or morning east of it.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // At 09:00 UTC, GMT-12 reads 21:00 of the previous day. At 15:00 UTC, GMT+14 reads 05:00
        // of the next day.
        TimeZone.setDefault(TimeZone.getTimeZone(if (utcHour < 12) "GMT-12:00" else "GMT+14:00"))
        val localToday = Utils.currentDate
        // Only the device's date has a page with Pega 3 Más, so seeing that game proves OK asked
        // for the device's day, not UTC's.
        server().serve(StubServer.SITE_HOST, "/?date=$localToday", page("Lotería Real", "Pega 3 Más", localToday, "07"))
        try {
            val results = start(LotteryResultsActivity::class.java)
            waitUntil { composeTexts(results).contains("New York Tarde - Fecha: $localToday") }
            touch(results.window.decorView, localToday)
            waitUntil { ShadowDialog.getLatestDialog() != null }
            // OK is pressed without picking a day.
            tap(ShadowDialog.getLatestDialog().window!!.decorView, "Ok")
            waitUntil { composeTexts(results).contains("Pega 3 Más - Fecha: $localToday") }
        } finally {
            // null removes the page, so later tests get the default content back.
            server().serve(StubServer.SITE_HOST, "/?date=$localToday", null)
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theUsaButtonKeepsNewYorkAndFloridaAndSwitchesBack() {
        val results = openResults()
        tap(results, "USA")
        waitUntil { composeTexts(results).contains("TUTTO") && composeTexts(results).contains("New York Tarde - Fecha: $today") }
        // Cutting at " - " leaves only the game names.
        val games = composeTexts(results).filter { it.contains(" - Fecha: ") }.map { it.substringBefore(" - ") }
        assertEquals(listOf("New York Tarde", "New York Noche", "Florida Día", "Florida Noche"), games)
        tap(results, "TUTTO")
        waitUntil { composeTexts(results).contains("Gana Más - Fecha: $today") }
    }

    @Test
    fun pullingDownReloads() {
        val results = openResults()
        // Registered after the first load, so only a reload can bring Pega 3 Más.
        server().serve(StubServer.SITE_HOST, "/?date=$today", page("Lotería Real", "Pega 3 Más", today, "07"))
        try {
            swipeDown(results.window.decorView, "New York Tarde - Fecha: $today")
            waitUntil { composeTexts(results).contains("Pega 3 Más - Fecha: $today") }
        } finally {
            server().serve(StubServer.SITE_HOST, "/?date=$today", null)
        }
    }

    @Test
    fun aFailedPullLeavesNoRefreshRunning() {
        val results = openResults()
        // With the server stopped, the pull fails and the error view offers Reintentar.
        stopServer()
        swipeDown(results.window.decorView, "New York Tarde - Fecha: $today")
        waitUntil { composeTexts(results).contains("Reintentar") }
        server()
        tap(results, "USA")
        waitUntil { composeTexts(results).contains("New York Tarde - Fecha: $today") }
        // After a later successful load, the view model's refreshing flag must be false, so the
        // failed pull must not leave it set.
        assertFalse(ViewModelProvider(results)[LotteryResultsViewModel::class.java].refreshing.value)
    }

    @Test
    fun withoutTheSiteTheErrorViewRetries() {
        // With no server from the start, the first load ends in the error view.
        stopServer()
        val results = start(LotteryResultsActivity::class.java)
        waitUntil { composeTexts(results).contains("Reintentar") }
        server()
        tap(results, "Reintentar")
        waitUntil { composeTexts(results).contains("New York Tarde - Fecha: $today") }
    }

    @Test
    fun theBottomBarGoesHomeRatesAndSharesTheResults() {
        val results = openResults()
        tap(results, "Compartir")
        // Compartir starts a chooser, whose EXTRA_INTENT holds the share intent. Its text lists
        // each game as "name (date): " followed by its numbers.
        val share = nextStarted(results).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("New York Tarde ($today): "))
        tap(results, "Calificar")
        assertEquals(results.getString(R.string.store_url), nextStarted(results).dataString)
        tap(results, "Inicio")
        // Inicio opens MenuVertical and closes the results screen.
        assertEquals(MenuVertical::class.java.name, nextStarted(results).component!!.className)
        assertTrue(results.isFinishing)
    }

    @Test
    fun chatDjGenOpensItsPage() {
        val results = openResults()
        tap(results, "CHAT DJ GEN")
        // Robolectric only records started intents, so the web activity is launched by hand from
        // the recorded one.
        val web = start<ResultsWebActivity>(nextStarted(results))
        // The WebView is the first child of the content frame.
        val view = web.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(web.getString(R.string.results_web_url), shadowOf(view as android.webkit.WebView).lastLoadedUrl)
    }

    @Test
    fun theProviderReadsTheSitesBlocksAndTheUsaCaseFiltersThem() {
        // A fixed past date, so that it can never equal today.
        val date = "2024-02-02"
        // Four blocks: Loto Pool under Leidsa, Quiniela Pale with two numbers and no company of
        // its own, New York Noche, and Florida Día dated today instead of the asked date.
        server().serve(StubServer.SITE_HOST, "/?date=$date",
            page("Leidsa", "Loto Pool", date, "01") + page("", "Quiniela Pale", date, "12", "34")
                + page("", "New York Noche", date, "05") + page("", "Florida Día", today, "09"))
        try {
            val lotteries = LotteryResultsProvider().getLotteryResultsByDate(date)
            // The hidden game's company passes to the next game, then is not carried further.
            assertEquals(listOf("Leidsa", "", ""), lotteries.map { it.companyTitle })
            assertEquals(listOf("Quiniela Pale", "New York Noche", "Florida Día"), lotteries.map { it.gameTitle })
            // The logo is the img's data-src, which page builds from the lowercased game name with
            // spaces turned into dashes.
            assertEquals("https://loteriasdominicanas.com/logos/quiniela-pale.png", lotteries[0].gameLogo)
            // Numbers become black Results, kept in page order.
            assertEquals(arrayListOf(Result("12", Color.Black), Result("34", Color.Black)), lotteries[0].results)
            // Florida Día's block, the only one dated other than the asked date, shows its number
            // in red.
            assertEquals(Color.Red, lotteries[2].results[0].color)
            // The use case is a suspend function, so it runs blocking here.
            val usa = runBlocking { GetLotteryResultsUsaUseCaseImpl()(date) }
            // Only the New York and Florida games pass the filter.
            assertEquals(listOf("New York Noche", "Florida Día"), usa.map { it.gameTitle })
        } finally {
            server().serve(StubServer.SITE_HOST, "/?date=$date", null)
        }
    }

    /**
     * Builds one game-block. An empty company leaves out the company-title div, as the site does
     * for a game listed under the previous company.
     */
    private fun page(company: String, game: String, date: String, vararg numbers: String) =
        "<div class=\"game-block\">" +
            (if (company.isEmpty()) "" else "<div class=\"company-title\"><a>$company</a></div>") +
            "<div class=\"game-logo\"><img data-src=\"https://loteriasdominicanas.com/logos/" +
            game.lowercase().replace(' ', '-') + ".png\"></div><a class=\"game-title\">$game</a>" +
            "<div class=\"session-date\">$date</div><div class=\"game-scores\">" +
            numbers.joinToString("") { "<span>$it</span>" } + "</div></div>"
}
