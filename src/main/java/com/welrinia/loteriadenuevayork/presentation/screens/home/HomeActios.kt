/*
 * Requests from a screen to its activity. Objects stand for plain actions, and data classes carry
 * an id, an activity class to start, or a URL with a view number.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.home

/**
 * What a tap on the home menu or on a bottom bar asks its screen to do. Not sealed: each screen
 * handles only the actions it offers.
 */
open class HomeActios {
    object Share : HomeActios()
    object Rate : HomeActios()
    object Results : HomeActios()
    object Back : HomeActios()
    object OnFABShareResultsClick : HomeActios()
    data class OpenTBJAK(val id: Int) : HomeActios()
    data class OpenScreen(val screen: Class<*>) : HomeActios()
    data class OpenWebView(val url: String, val view: Int) : HomeActios()
}
