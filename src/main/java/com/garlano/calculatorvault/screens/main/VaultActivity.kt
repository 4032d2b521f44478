package com.garlano.calculatorvault.screens.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import calculator.vault.hide.app.lock.photos.free.R

/** The vault behind the PIN: hosts the vault screens' navigation graph, which starts on VaultHomeFragment. */
class VaultActivity : Hilt_VaultActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vault)
        // A recreated activity gets its NavHostFragment back from the saved state.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.vault_nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, VaultActivity::class.java)
    }
}
