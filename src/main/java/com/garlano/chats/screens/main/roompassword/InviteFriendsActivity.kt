/*
 * Builds a plain-text ACTION_SEND intent carrying the URL from AppSettings, shows it through the
 * system chooser with no title, and finishes.
 */
package com.garlano.chats.screens.main.roompassword

import android.content.Intent
import android.os.Bundle
import app.store.AppSettings

/** Invites friends to the app: shares its store link, then closes. */
class InviteFriendsActivity : Hilt_InviteFriendsActivity() {
    lateinit var appSettings: AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, appSettings.getUrl())
        startActivity(Intent.createChooser(share, null))
        // Finishing right after startActivity leaves the chooser on top. Since no layout is ever
        // set, the user returns to the calling screen instead of an empty one.
        finish()
    }
}
