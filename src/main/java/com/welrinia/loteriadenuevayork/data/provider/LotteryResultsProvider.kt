/*
 * Downloads a results page with Jsoup and turns each ".game-block" element into a Lottery with
 * company, game name, session date, logo URL and coloured numbers. Both public methods share one
 * scraping path and differ only in the URL, which carries an optional date query.
 * Jsoup.connect(...).get() is a blocking network call, so these methods belong off the main
 * thread.
 */
package com.welrinia.loteriadenuevayork.data.provider

import android.util.Log
import androidx.compose.ui.graphics.Color
import com.welrinia.loteriadenuevayork.data.model.Lottery
import com.welrinia.loteriadenuevayork.data.model.Result
import com.welrinia.loteriadenuevayork.utils.Utils
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class LotteryResultsProvider {

    /**
     * Only an exact match of a game title against these names skips the block.
     */
    private val blackList = arrayListOf("Mega Millions", "PowerBall", "Cash 4 Life", "Loto Pool", "Juega + Pega +")

    fun getLotteryResults(): ArrayList<Lottery> {
        return scrapingResults("https://loteriasdominicanas.com/")
    }

    fun getLotteryResultsByDate( date: String): ArrayList<Lottery> {
        Log.e("getLotteryResultsByDate", "date: $date")
        return scrapingResults("https://loteriasdominicanas.com/?date=$date")
    }

    private fun scrapingResults(url: String): ArrayList<Lottery> {
        val doc: Document = Jsoup.connect(url).get()
        val gameBlocks = doc.select(".game-block")

        val lotteries: ArrayList<Lottery> = ArrayList()

        var company = ""

        gameBlocks.forEach {
            // Blocks without a company title keep the last company seen
            val companyLottery = it.select("div.company-title a").first()?.text() ?: ""
            company = companyLottery.ifEmpty { company }

            // Missing elements yield empty strings instead of failing.
            val gameName = it.select(".game-title").first()?.text() ?: ""
            val logoUrl = it.select("div.game-logo img").first()?.attr("data-src") ?: ""
            val sessionDate = it.select("div.session-date").first()?.text() ?: ""

            if (gameName !in blackList) {
                val results = arrayListOf<Result>()
                val gameScores = it.select("div.game-scores").first()
                gameScores?.select("span")?.forEach { gameScore ->
                    val colorScore = if (Utils.isSessionDateToday(sessionDate)) Color.Red else Color.Black
                    results.add(Result(gameScore.text(), colorScore))
                }

                lotteries.add(Lottery(company, gameName, sessionDate, logoUrl, results))
                // Resetting limits carry-over. Say block A has company "X" and a blacklisted game.
                // Block B has no title and gets "X". After B is added, block C without a title
                // gets "".
                company = ""
            }
        }

        return lotteries
    }
}
