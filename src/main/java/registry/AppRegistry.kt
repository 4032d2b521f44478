package registry

import app.consent2.ConsentInfo
import app.di.AppComponent
import app.purchases.PurchaseManager
import com.garlano.calculatorvault.MyApplication

/** Reaches the app-wide services from code that has no injection (the consent area, the splash). */
object AppRegistry {
    @JvmStatic fun getInstance() = this
    @JvmStatic fun instance() = this

    fun consentInfo(): ConsentInfo = MyApplication.instance.consentInfo

    /** The premium setting the splash reads; the purchase comes from the DI's PurchaseManager (id 18). */
    fun settings() = PremiumSetting((MyApplication.instance.generatedComponent() as AppComponent).adStatsProvider.get() as PurchaseManager)

    /** On once the premium purchase is owned: unpaid gives false. */
    class PremiumSetting(private val purchases: PurchaseManager) {
        fun isEnabled() = !purchases.isPurchaseRequired()
    }
}
