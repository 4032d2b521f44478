/*
 * Shows the consent screen and stores the user's answer. onCreate sets the title and wires three
 * clickable texts to ConsentClickListener instances told apart by an int. saveConsent writes the
 * choice as a boolean under the personalized-ads key.
 */
package com.garlano.adsmanager.notgdpr

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.consent.ConsentPreferences
import app.vault.callbacks.DeferredTask
import calculator.vault.hide.app.lock.photos.free.R
import consent.ConsentClickListener

/** The consent screen for users outside the GDPR: personalized ads yes or no, and the privacy terms. */
class NotGdprConsentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_not_gdpr_consent)
        // The title text comes from DeferredTask rather than from a string resource.
        findViewById<TextView>(R.id.consent_title).text = DeferredTask(this, 9).resolveName()
        findViewById<TextView>(R.id.consent_privacy_terms).setOnClickListener(ConsentClickListener(this, 0))
        findViewById<TextView>(R.id.consent_accept).setOnClickListener(ConsentClickListener(this, 1))
        findViewById<TextView>(R.id.consent_refuse).setOnClickListener(ConsentClickListener(this, 2))
    }

    fun saveConsent(consent: Boolean) {
        val preferences = ConsentPreferences(application)
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // later reads see the new value.
        preferences.preferences.edit().putBoolean(preferences.PERSONALIZED_ADS_KEY, consent).apply()
    }
}
