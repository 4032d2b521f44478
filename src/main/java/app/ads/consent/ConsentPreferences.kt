/*
 * Pairs the default SharedPreferences from AppUtils with the key string for the personalized-ads
 * consent preference.
 */
package app.ads.consent

import android.app.Application
import android.content.SharedPreferences
import app.util.AppUtils

class ConsentPreferences(application: Application){
    val preferences: SharedPreferences = AppUtils.getDefaultPreferences(application)
    val PERSONALIZED_ADS_KEY = "pref_other_consent_personalized_ads"
}
