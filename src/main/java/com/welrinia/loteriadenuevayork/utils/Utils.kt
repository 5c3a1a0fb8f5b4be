/*
 * Date helpers that all give yyyy-MM-dd with Locale.US, so digits stay ASCII. currentDate follows
 * the device's time zone, while parseDate formats in UTC: a picker's UTC midnight shown in UTC-5
 * would land on 19:00 of the day before.
 */
package com.welrinia.loteriadenuevayork.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates of the results screen, all in one form: yyyy-MM-dd, as the results site writes them. */
object Utils {
    private const val DATE_FORM = "yyyy-MM-dd"

    val currentDate: String
        get() = SimpleDateFormat(DATE_FORM, Locale.US).format(Date())

    /** A date picker's selection (UTC midnight of the chosen day) in the screen's form. */
    fun parseDate(millis: Long): String =
        SimpleDateFormat(DATE_FORM, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    /**
     * Plain string equality, so a date written in any other form never counts as today.
     */
    fun isSessionDateToday(sessionDate: String) = sessionDate == currentDate
}
