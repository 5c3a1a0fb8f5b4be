package com.welrinia.loteriadenuevayork

/** A list position saved under a key, valid for the params it was saved with. */
data class KeyParams(val index: Int, val scrollOffset: Int, val params: String)
