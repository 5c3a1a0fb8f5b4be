/*
 * A single shared object that can be passed wherever a (String) -> Unit is needed; calling it has
 * no effect.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

object DateFieldOnValueChange : (String) -> Unit {
    /**
     * Discards each new value, so this callback changes nothing.
     */
    override fun invoke(value: String) {
        /*Callback for value change*/
    }
}
