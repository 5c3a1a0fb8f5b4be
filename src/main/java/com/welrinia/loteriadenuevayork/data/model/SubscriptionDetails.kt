package com.welrinia.loteriadenuevayork.data.model

/**
 * description and isSubscribed can be changed after construction.
 */
data class SubscriptionDetails (
    val id: String,
    val title: String = "",
    val price: String = "",
    var description: String = "",
    var isSubscribed: Boolean = false,
    val terms: String = "",
    val benefits: List<String> = listOf("Acceso a Numeros de dia VIP")
)
