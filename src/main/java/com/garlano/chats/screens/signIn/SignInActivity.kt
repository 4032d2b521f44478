/*
 * Sign-in screen for the chat. onCreate shows avatar 0 and wires the background, close, sign-in
 * and three notification buttons to SignInClickListener kinds. It routes signInState, loading and
 * notificationMode to SignInStateObserver. Tapping the avatar cycles through BUILT_IN_AVATARS and
 * stores the choice in the view model as an "avatar_N" uri. onSignIn blocks double submission with
 * the loading flag, then runs SignInUserSync in lifecycleScope with the trimmed nickname.
 */
package com.garlano.chats.screens.signIn

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.bridge.MultiAdapter
import app.chats.ui.ChatUiHost
import app.signin.SignInClickListener
import app.signin.SignInStateObserver
import app.startup.SignInUserSync
import avatar.BUILT_IN_AVATARS
import avatar.getAvatarDrawable
import calculator.vault.hide.app.lock.photos.free.databinding.ActivitySignInBinding
import calculator.vault.hide.app.lock.photos.free.databinding.NotificationModeBinding
import kotlinx.coroutines.launch

/** The chat's sign-in: nickname, built-in avatar, notification mode; signs in anonymously. */
class SignInActivity : Hilt_SignInActivity(), ChatUiHost {
    lateinit var binding: Binding
    val viewModel: SignInActivityViewModel by viewModels()
    lateinit var multiAdapter: MultiAdapter
    /**
     * This index is not saved across recreation: onCreate resets both it and viewModel.avatarUri
     * to avatar 0.
     */
    private var avatarIndex = 0

    /** The screen's views, with the notification parts as the sign-in observer reads them. */
    class Binding(val views: ActivitySignInBinding) {
        val root get() = views.root
        val constraintRoot get() = views.root
        val signInButton get() = views.signInButton
        val layoutNotificationPreview = NotificationModeBinding(views.notificationPreview, 1, views.notificationPreview, null, null, views.notificationPreviewText)
        val layoutNotificationsChoice = NotificationModeBinding(views.notificationsChoice, 0, views.notificationsChoice, views.notifDisabled, views.notifHidden, views.notifFull)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(ActivitySignInBinding.inflate(layoutInflater))
        setContentView(binding.root)
        // The avatar uri is set before any tap, so signing in without touching the avatar still
        // carries "avatar_0".
        viewModel.avatarUri = Uri.parse("avatar_0")
        binding.views.avatarImage.setImageDrawable(getAvatarDrawable(this, 0))
        binding.views.avatarImage.setOnClickListener {
            // The index wraps with modulo. With five built-in avatars, taps show 1, 2, 3, 4, then
            // 0 again, so BUILT_IN_AVATARS must not be empty, since % 0 throws.
            avatarIndex = (avatarIndex + 1) % BUILT_IN_AVATARS.size
            viewModel.avatarUri = Uri.parse("avatar_$avatarIndex")
            binding.views.avatarImage.setImageDrawable(getAvatarDrawable(this, avatarIndex))
        }
        // A tap on the background uses the KEYBOARD_HIDE kind, separate from the buttons' kinds.
        binding.constraintRoot.setOnClickListener(SignInClickListener(this, SignInClickListener.KEYBOARD_HIDE))
        binding.views.closeButton.setOnClickListener(SignInClickListener(this, SignInClickListener.FINISH_ACTIVITY))
        binding.signInButton.setOnClickListener(SignInClickListener(this, SignInClickListener.SIGN_IN))
        binding.views.notifDisabled.setOnClickListener(SignInClickListener(this, SignInClickListener.NOTIF_DISABLED))
        binding.views.notifHidden.setOnClickListener(SignInClickListener(this, SignInClickListener.NOTIF_HIDDEN))
        binding.views.notifFull.setOnClickListener(SignInClickListener(this, SignInClickListener.NOTIF_FULL))

        viewModel.signInState.observe(this) { SignInStateObserver(this, SignInStateObserver.SIGN_IN)(it) }
        viewModel.loading.observe(this) { SignInStateObserver(this, SignInStateObserver.STEP_2)(it) }
        viewModel.notificationMode.observe(this) { SignInStateObserver(this, 2)(it) }
    }

    fun onSignIn() {
        // This returns early while a sign-in is running. Setting loading is synchronous, so a
        // second call after this one already sees true.
        if (viewModel.loading.value == true) return
        viewModel.loading.value = true
        // Surrounding spaces are trimmed and blank input becomes null. For example, "  neo "
        // becomes "neo" and "   " becomes null.
        val nickname = binding.views.nicknameEdit.text.toString().trim().ifEmpty { null }
        // The coroutine belongs to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed before sign-in finishes.
        lifecycleScope.launch { SignInUserSync(multiAdapter, this@SignInActivity, nickname).run() }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, SignInActivity::class.java)
    }
}
