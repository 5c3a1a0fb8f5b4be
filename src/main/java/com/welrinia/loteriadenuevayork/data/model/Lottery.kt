/*
 * Data of the results screen: each Lottery holds one game's draw, and its drawn numbers are Result
 * items.
 */
package com.welrinia.loteriadenuevayork.data.model

import androidx.compose.ui.graphics.Color

/** One game's draw as the results site shows it. */
data class Lottery(
    val companyTitle: String,
    val gameTitle: String,
    val sessionDate: String,
    val gameLogo: String,
    val results: ArrayList<Result>
)

/** One drawn number, with the colour it is shown in (today's draws stand out). */
data class Result(val text: String, val color: Color) {
    /**
     * Only the text, so joinToString on results gives a line like "12, 34, 56".
     */
    override fun toString() = text
}
