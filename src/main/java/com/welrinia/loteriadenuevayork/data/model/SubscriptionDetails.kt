package com.welrinia.loteriadenuevayork.data.model

/**
 * description and subscribed can be changed after construction.
 */
data class SubscriptionDetails (
    val id: String,
    val title: String = "",
    val price: String = "",
    var description: String = "",
    val duration: String = "",
    var subscribed: Boolean = false,
    val features: List<String> = listOf("Acceso a Numeros de dia VIP")
)
