/*
 * Settings screen for the chat user. onCreate wraps the inflated layout in Binding and wires six
 * buttons to SettingsClickListener kinds 0 to 5. It then sends each userName and
 * notificationPreviewMode update to a SettingsUiUpdater of kind 0 or 1. firebaseLogoutUseCase and
 * glideDecoderHelper are plain getters over the injected appServices and avatarLoader.
 */
package com.garlano.chats.screens.main.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.viewModels
import app.avatar.AvatarLoader
import app.chats.ui.ExitChatsDialogFragment
import app.chats.ui.UserSelectionListener
import app.settings.ui.SettingsClickListener
import app.settings.ui.SettingsUiUpdater
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityChatSettingsBinding
import support.AppServices

/** Chat settings: name and avatar, notification preview mode, logout. */
class SettingsActivity : Hilt_SettingsActivity(), UserSelectionListener {
    lateinit var binding: Binding
    /**
     * viewModels() returns a Lazy, so the view model is created the first time viewModel is read,
     * which happens in onCreate after setContentView.
     */
    val viewModelLazy: Lazy<SettingsViewModel> = viewModels()
    val viewModel: SettingsViewModel get() = viewModelLazy.value
    lateinit var appServices: AppServices
    val firebaseLogoutUseCase: AppServices get() = appServices
    lateinit var avatarLoader: AvatarLoader
    val glideDecoderHelper: AvatarLoader get() = avatarLoader
    var exitChatsDialog: ExitChatsDialogFragment? = null

    /** The screen's views as the settings updater reads them. */
    class Binding(val views: ActivityChatSettingsBinding) {
        val root get() = views.root
        /**
         * listContainer is the user name text and progressBar is the avatar image; the names
         * differ from the views they return.
         */
        val listContainer: TextView get() = views.userNameText
        val progressBar: ImageView get() = views.userAvatarImage
        val footerContainer = Footer(views.previewContainer, views.previewText)
        /**
         * The radio buttons are passed in off, full, hidden order, so secondOption is full and
         * thirdOption is hidden. Code that reads Choice depends on this order.
         */
        val confirmButton = Choice(views.notifOff, views.notifFull, views.notifHidden)

        class Footer(val root: View, val secondOption: TextView)
        class Choice(val firstOption: RadioButton, val secondOption: RadioButton, val thirdOption: RadioButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(ActivityChatSettingsBinding.inflate(layoutInflater))
        setContentView(binding.root)
        binding.views.closeButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.views.changeAvatarButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.views.exitChatsButton.setOnClickListener(SettingsClickListener(this, 2))
        // Kinds 3, 4 and 5 go to off, hidden and full. That order differs from the order the same
        // buttons take in Choice.
        binding.views.notifOff.setOnClickListener(SettingsClickListener(this, 3))
        binding.views.notifHidden.setOnClickListener(SettingsClickListener(this, 4))
        binding.views.notifFull.setOnClickListener(SettingsClickListener(this, 5))
        viewModel.userName.observe(this) { SettingsUiUpdater(this, 0)(it) }
        viewModel.notificationPreviewMode.observe(this) { SettingsUiUpdater(this, 1)(it) }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
