package registry

import app.consent2.ConsentInfo
import com.garlano.calculatorvault.MyApplication

/** Reaches the app-wide services from code that has no injection (the consent area). */
object AppRegistry {
    @JvmStatic fun getInstance() = this
    @JvmStatic fun instance() = this

    fun consentInfo(): ConsentInfo = MyApplication.instance.consentInfo
}
