/*
 * Builds a JSON consent object for InMobi and passes it to updateGDPRConsent. The private
 * constructor stores a step and an untyped payload. The public constructor taking a TC string sets
 * step 0, the one taking ConsentInfo sets step 1, and invoke casts the payload back to match. Step
 * 0 reports whether GDPR applies and adds the TC string only when it does. The other step reports
 * availability from gdprApplies and a gdpr field from personal-info consent.
 */
package app.actions

import ads.ConsentLogger
import android.util.Log
import com.inmobi.sdk.InMobiSdk
import app.consent2.ConsentInfo
import logging.ErrorFormatter
import logging.LogFactory as Logger
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils

internal class InMobiConsentAction private constructor(
    private val step: Int,
    private val payload: Any,
    private val gdprApplies: Boolean,
) : () -> Unit {
    constructor(
        gdprApplies: Boolean,
        tcString: String,
    ) : this(0, tcString, gdprApplies)

    constructor(consentInfo: ConsentInfo, gdprApplies: Boolean) : this(1, consentInfo, gdprApplies)

    override fun invoke() {
        when (step) {
            0 -> {
                // The cast holds because only the TC string constructor sets step 0.
                val tcString = payload as String
                val consentDataJSONObject = JSONObject()
                // For example, gdprApplies false sends only this key with "0" and no consent
                // string.
                consentDataJSONObject.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, if (gdprApplies) "1" else "0")
                if (gdprApplies) {
                    consentDataJSONObject.put(InMobiSdk.IM_GDPR_CONSENT_IAB, tcString)
                    consentDataJSONObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                }

                InMobiSdk.updateGDPRConsent(consentDataJSONObject)
            }

            else -> {
                // Only the ConsentInfo constructor reaches this branch, so the cast matches.
                val consentInfo = payload as ConsentInfo
                val personalInfoConsented = consentInfo.hasPersonalInfoConsent()
                val consentDataJSONObject = JSONObject()

                // On a JSONException a warning is logged when warn logging is enabled, and the
                // possibly partial object is still sent below.
                try {
                    if (gdprApplies) {
                        consentDataJSONObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                    } else {
                        consentDataJSONObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, false)
                    }
                    // This value comes from personal-info consent, not from whether GDPR applies.
                    consentDataJSONObject.put("gdpr", if (personalInfoConsented) "1" else "0")
                } catch (e: JSONException) {
                    val logger = Logger.current
                    if (logger.isLoggable(Log.WARN)) {
                        logger.log(
                            Log.WARN,
                            ErrorFormatter.tagOf(ConsentLogger),
                            "Error while changing consent: ${AppUtils.stackTraceString(e)}",
                        )
                    }
                }
                InMobiSdk.updateGDPRConsent(consentDataJSONObject)
            }
        }
    }
}
