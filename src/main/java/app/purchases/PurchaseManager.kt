/*
 * Tracks ownership of an in-app product through Google Play Billing. Construction starts the
 * billing connection. After a successful setup, the owned INAPP purchases are queried and passed
 * to onPurchasesUpdated, the same handler that live purchase updates reach. The volatile flag is
 * the only state: the billing callbacks write it and isPurchaseRequired reads it.
 */
package app.purchases

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/** The chat's purchase state from Google Play Billing: the chat needs a purchase until one is owned. */
class PurchaseManager(context: Context) : PurchasesUpdatedListener {
    @Volatile private var purchased = false

    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // When setup fails, nothing is queried, so a purchase stays required.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                billingClient.queryPurchasesAsync(params) { queryResult, purchases -> onPurchasesUpdated(queryResult, purchases) }
            }

            override fun onBillingServiceDisconnected() = Unit
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // The OR makes ownership sticky: once any update holds a PURCHASED entry the flag
            // stays true, and a later list with only pending purchases cannot clear it.
            purchased = purchased || purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        }
    }

    fun isPurchaseRequired() = !purchased
}
