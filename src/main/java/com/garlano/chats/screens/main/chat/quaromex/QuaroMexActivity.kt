/*
 * Purchase screen of the chat. The close and buy buttons go to QuaroMexClickListener. System back,
 * backPressedEvent and purchaseResult go to QuaroMexCallback instances told apart by index.
 */
package com.garlano.chats.screens.main.chat.quaromex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityQuaromexBinding
import quaromex.QuaroMexCallback
import quaromex.QuaroMexClickListener

/** The chat's purchase screen, shown when private rooms need a purchase. */
class QuaroMexActivity : Hilt_QuaroMexActivity() {
    lateinit var binding: ActivityQuaromexBinding
    /**
     * Created on first access to value.
     */
    val viewModel: Lazy<QuaroMexViewModel> = viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuaromexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener(QuaroMexClickListener(this, 0))
        binding.buyButton.setOnClickListener(QuaroMexClickListener(this, 1))
        // While this callback is enabled, system back runs it instead of finishing the activity.
        onBackPressedDispatcher.addCallback(this) { QuaroMexCallback(this@QuaroMexActivity, 0)(null) }
        viewModel.value.backPressedEvent.observe(this) { QuaroMexCallback(this, 1)(it) }
        viewModel.value.purchaseResult.observe(this) { QuaroMexCallback(this, 2)(it) }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, QuaroMexActivity::class.java)
    }
}
