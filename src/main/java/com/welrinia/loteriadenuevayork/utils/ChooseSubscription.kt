/*
 * Wraps a Play Billing client for one activity: it connects, loads store prices for three
 * hardcoded subscription plans, detects which plan the user owns and launches the purchase flow
 * for a chosen plan. billingSetup must run first, because every later query goes through the same
 * billingClient connection. On a successful connection it checks owned subscriptions and refreshes
 * prices, and both paths edit baseSubscriptions and publish it through subscriptions. Purchases
 * finished in the billing UI come back through purchaseUpdateListener to handlePurchase, which
 * acknowledges them and checks ownership again. subscriptionId and subscribedState live in the
 * companion, so every instance shares them.
 */
package com.welrinia.loteriadenuevayork.utils

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.welrinia.loteriadenuevayork.data.model.SubscriptionDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The activity is kept for launchBillingFlow; the billing client itself is built on the
 * application context.
 */
class ChooseSubscription(private val activity: Activity) {
    private val TAG = "ChooseSubscription"

    companion object {
        /**
         * Within this class it is written only by checkSubscription, set to the id of a matching
         * purchased plan, and never cleared.
         */
        var subscriptionId: String? = null
        /**
         * Within this class it only ever moves to true, either after an acknowledgement succeeds
         * or when checkSubscription matches a plan.
         */
        val subscribedState = MutableStateFlow(false)

        /**
         * Reads only subscriptionId, so null and blank ids both count as not subscribed, while
         * "id_nyn_men" counts as subscribed.
         */
        fun isSubscribed(): Boolean {
            return !subscriptionId.isNullOrBlank()
        }
    }

    /**
     * Fallback catalog whose ids double as the Play product ids in every query; entries are later
     * replaced by copies carrying the store's formatted price.
     */
    private val baseSubscriptions = arrayListOf(
        SubscriptionDetails(
            id = "id_nyn_sem",
            title = "Super Vip Semanal",
            price = "$6.99 USD",
            duration = "Por 7 días",
            subscribed = false,
            description = "La suscripcion se renueva automaticamente cada 7 dias. Puedes cancelar en cualquier momento.",
            features = listOf(
                "Acceso a Números Premium Vip y Super Vip por 7 días."
            )
        ),
        SubscriptionDetails(
            id = "id_nyn_men",
            title = "Super Vip Mensual",
            price = "$24.99 USD",
            duration = "Por 30 días",
            subscribed = false,
            description = "La suscripcion se renueva automaticamente cada 30 dias. Puedes cancelar en cualquier momento.",
            features = listOf(
                "Acceso a Números Premium Vip y Super Vip por 30 días."
            )
        ),
        SubscriptionDetails(
            id = "id_nyn_tmen",
            title = "Super Vip Trimestral",
            price = "$74.99 USD",
            duration = "Por 90 días",
            subscribed = false,
            description = "La suscripcion se renueva automaticamente cada 90 dias. Puedes cancelar en cualquier momento.",
            features = listOf(
                "Acceso a Números Premium Vip y Super Vip por 90 días."
            )
        )
    )

    /**
     * Starts from a copy of the three hardcoded plans; later updates publish baseSubscriptions
     * itself.
     */
    private val _subscriptions = MutableStateFlow(baseSubscriptions.clone() as List<SubscriptionDetails>)
    val subscriptions: StateFlow<List<SubscriptionDetails>> = _subscriptions.asStateFlow()

    // manejo de suscripcion de PlayStore
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Only a successful result with a non-null list is handled, one purchase at a
                // time; a user cancel and every other code do nothing.
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Compra cancelada por el usuario
            }
        }

    //Inicializacion de BillingClient
    private var billingClient = BillingClient.newBuilder(activity.applicationContext)
        .setListener(purchaseUpdateListener)
        .enablePendingPurchases()
        .build()

    /**
     * Consumes the token, then acknowledges it if it is purchased but not yet acknowledged, and on
     * success marks the user subscribed and checks ownership again.
     */
    private fun handlePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val consumeListener = ConsumeResponseListener { billingResult, _ ->
            // Manejar resultado de consumo si es necesario
        }

        // Asynchronous, and its result is ignored, so it runs alongside the acknowledgement below
        // without being awaited.
        billingClient.consumeAsync(consumeParams, consumeListener)

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            !purchase.isAcknowledged
        ) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Set before checkSubscription runs, so the flag is already true even if that
                    // query later matches no plan id.
                    subscribedState.update { true }
                    // Suscripción reconocida
                    checkSubscription()
                }
            }
        }
    }

    // Iniciar conexión con Google Play
    fun billingSetup() {
        // Connection setup is asynchronous, and the queries only start once it reports OK.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // updateSubscriptionPrice calls checkSubscription again after prices load, so
                    // owned purchases are queried twice on startup.
                    checkSubscription()
                    updateSubscriptionPrice()
                }
            }

            // Only logs; nothing here reconnects.
            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "billingSetup: error")
            }
        })
    }

    // Actualizar el precio de las suscripciones
    fun updateSubscriptionPrice() {

        // One SUBS product entry is built for each catalog id, in catalog order.
        val products =
            baseSubscriptions.map { subscription ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(subscription.id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }

        val subParams = QueryProductDetailsParams
            .newBuilder()
            .setProductList(products)
            .build()

        billingClient.queryProductDetailsAsync(subParams){ billingResult, productDetailsList ->
            Log.e(TAG, "updateSubscriptionPrice: ${billingResult.responseCode}")
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){

                Log.d(TAG, "updateSubscriptionPrice: ${productDetailsList.size}")

                // A plan with no matching product detail keeps its hardcoded price.
                baseSubscriptions.forEach { subscription ->
                    val productDetail = productDetailsList.find { it.productId == subscription.id}

                    productDetail?.let {
                        // Uses the first pricing phase of the first offer; if either list is null,
                        // formattedPrice is null and the price stays unchanged.
                        val formattedPrice = it.subscriptionOfferDetails?.first()
                            ?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice

                        // Ids are distinct, so this index is the position of the plan currently
                        // being iterated.
                        val index = baseSubscriptions.indexOfFirst { it.id == subscription.id }

                        Log.d(TAG, "updateSubscriptionPrice: ${it.productId} - $formattedPrice")

                        if (formattedPrice != null) {
                            // set replaces the element without a structural change to the list, so
                            // the surrounding forEach keeps going. The copy keeps the old
                            // subscribed value.
                            baseSubscriptions[index] = subscription.copy(price = formattedPrice)
                        }
                    }

                    // Publishes after every plan, so observers can see prices filled in one plan
                    // at a time.
                    _subscriptions.update { baseSubscriptions }
                }

                // Runs after the copies are made, so the subscribed flag is set on the new
                // price-bearing entries rather than on the replaced ones.
                checkSubscription()
            }
        }

    }

    private fun checkSubscription(){
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // Every successfully returned SUBS purchase is compared against every plan.
        billingClient.queryPurchasesAsync(params) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseList.forEach { purchase ->
                    baseSubscriptions.forEach { sub ->
                        Log.e(TAG, "checkSubscription: ${purchase.products} - ${sub.id} - ${purchase.purchaseState}")

                        // Purchases that are not in PURCHASED state (for example pending) never
                        // mark a plan.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED){
                            val subId = sub.id
                            val validSubId = purchase.products.contains(subId)
                            if (validSubId) {
                                // For example, a purchased item whose products contain
                                // "id_nyn_men" sets subscriptionId to "id_nyn_men". If several
                                // plans match, the last one in catalog order wins.
                                subscriptionId = sub.id
                                subscribedState.update { true }

                                // Mutates the stored SubscriptionDetails in place rather than
                                // replacing it with a copy.
                                baseSubscriptions.find { it.id == sub.id }
                                    ?.subscribed = true

                                _subscriptions.update { baseSubscriptions }
                            }
                        }
                    }

                }
            }
        }
    }

    // Verificar si hay una suscripción activa en Google Play
    fun hasSubscription() {
        // Queries owned subscriptions and logs the response code.
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->

            Log.e(TAG, "hasSubscription: ${billingResult.responseCode}")

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // True when any owned subscription is in PURCHASED state, whichever plan it
                // belongs to; the result stays local to this callback.
                val active =
                    purchases.any { purchase ->
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
            }
        }
    }

    // Verificar el estado de la suscripción
    fun checkSubscriptionStatus(subscriptionPlanId: String) {
        // Returns early when the given plan is already owned; otherwise it starts the purchase
        // flow for that plan.
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Needs both the PURCHASED state and the exact plan id. Owning "id_nyn_sem" does
                // not satisfy a request for "id_nyn_men".
                val isSubscribed =
                    purchases.any { purchase ->
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                purchase.products.contains(subscriptionPlanId)
                    }

                // The labelled return exits only the callback and skips the purchase launch below.
                if (isSubscribed) {
                    // El usuario tiene una suscripción activa
                    return@queryPurchasesAsync
                }
            }
            // Sin suscripción activa confirmada: iniciar la compra
            querySubscriptionPlans(subscriptionPlanId)
        }
    }


    // Consultar los planes de suscripción disponibles
    private fun querySubscriptionPlans(subscriptionPlanId: String) {

        // Asks for the whole catalog and then keeps only the requested plan from the results.
        val products =
            baseSubscriptions.map { subscription ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(subscription.id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }

        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        billingClient.queryProductDetailsAsync(queryParams) { billingResult, productDetailsList ->
            Log.e(TAG, "queryProductDetailsAsync: ${billingResult.responseCode}")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // An empty result, meaning the id is not in the catalog or Play did not return it,
                // launches nothing.
                val productDetails =
                    productDetailsList.filter { product ->
                        product.productId == subscriptionPlanId
                    }

                if (productDetails.isNotEmpty()) {
                    val productDetailsParamsList =
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails.first())
                                .setOfferToken(
                                    productDetails.first().subscriptionOfferDetails?.first()?.offerToken ?: ""
                                )
                                .build()
                        )

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                    // Opens the Play purchase UI on the stored activity; the outcome arrives in
                    // purchaseUpdateListener.
                    billingClient.launchBillingFlow(activity, billingFlowParams)
                }
            }
        }
    }
}
