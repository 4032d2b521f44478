/*
 * Lets the user pick an avatar in ChangeAvatarFragment and save it through ChangeAvatarViewModel.
 * Each pick arrives in onAvatarSelected, which keeps it in selected and enables Save. Save runs
 * changeAvatar in a coroutine, and once avatarChanged turns true the activity returns RESULT_OK
 * with the picked Uri as data and finishes.
 */
package com.garlano.chats.screens.main.changeavatar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import avatar.ui.AvatarSelectionCallback
import avatar.ui.ChangeAvatarFragment
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityChangeAvatarBinding
import kotlinx.coroutines.launch

/** Changes the chat user's avatar: a built-in one or a picture, saved for the user. */
class ChangeAvatarActivity : Hilt_ChangeAvatarActivity(), AvatarSelectionCallback {
    lateinit var binding: ActivityChangeAvatarBinding
    /**
     * Resolved on first access to value, not at construction. The ViewModel outlives configuration
     * changes, so a save in flight still reports to the recreated activity.
     */
    val viewModelLazy: Lazy<ChangeAvatarViewModel> = viewModels()
    private var selected: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // replacing it again would drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.avatarContainer.id, ChangeAvatarFragment()).commit()
        }
        binding.closeButton.setOnClickListener { finish() }
        binding.saveButton.setOnClickListener {
            // Save with nothing picked does nothing.
            val avatar = selected ?: return@setOnClickListener
            lifecycleScope.launch { viewModelLazy.value.changeAvatar(avatar) }
        }
        viewModelLazy.value.avatarChanged.observe(this) { changed ->
            if (changed == true) {
                // The data is selected as it stands when the observer runs.
                setResult(Activity.RESULT_OK, Intent().setData(selected))
                finish()
            }
        }
    }

    /** Which avatar screen the chat settings open (22: straight to the picture picker). */
    class LaunchConfig {
        var variant = 0
    }

    companion object {
        /**
         * One instance for the whole process, shown to Java callers as a plain static field. Its
         * variant starts at 0.
         */
        @JvmField
        val launchConfig = LaunchConfig()
    }

    /**
     * A null pick disables Save again, so the button and the click guard above agree.
     */
    override fun onAvatarSelected(avatar: Uri?) {
        selected = avatar
        binding.saveButton.isEnabled = avatar != null
    }
}
