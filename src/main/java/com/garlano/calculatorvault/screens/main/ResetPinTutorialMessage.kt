/*
 * Builds the dialog that explains how to reset the PIN, from an inflated layout with three
 * required views; if any is missing it throws a NullPointerException that names the first one not
 * found. A remote config flag, used only when its source is 2, controls two things: whether the
 * cancel button is shown and whether the dialog can be dismissed. Both buttons get a
 * ResetPinTutorialClickListener bound to this fragment. VaultHomeFragment listens for results
 * under RESULT_KEY on its child fragment manager.
 */
package com.garlano.calculatorvault.screens.main

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import calculator.vault.hide.app.lock.photos.free.R
import app.ads.config.RemoteConfigSource
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import javax.inject.Inject
import app.hilt.fragment.InjectableFragment
import app.hilt.fragment.ResetPinTutorialClickListener
import views.ViewFinder as ViewLookup

class ResetPinTutorialMessage : InjectableFragment(0) {

    companion object {
        const val RESULT_KEY = "ResetPinTutorial_Result"
    }

    @Inject lateinit var remoteConfig: RemoteConfigSource

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_reset_pin_tutorial_message, null, false)

        // missingId always names the lookup in progress, so the exception at the end reports
        // exactly which view was absent; each successful lookup moves it to the next id.
        var missingId = R.id.button_cancel
        val buttonCancel = ViewLookup.findChild(R.id.button_cancel, view) as Button?
        if (buttonCancel != null) {
            missingId = R.id.button_create_security_question
            val buttonCreateSecurityQuestion =
                ViewLookup.findChild(R.id.button_create_security_question, view) as Button?
            if (buttonCreateSecurityQuestion != null) {
                missingId = R.id.reset_pin_message
                val resetPinMessage = ViewLookup.findChild(R.id.reset_pin_message, view) as TextView?
                if (resetPinMessage != null) {
                    val root = view as LinearLayout

                    // The remote value only counts when it comes from the server (source 2)
                    val optionalValue = remoteConfig.getRemoteConfig()
                        .getValue("security_question_optional")
                    // Any value not from source 2 falls back to false, so by default the dialog
                    // offers no cancel path.
                    val canCancel = if (optionalValue.source == 2) optionalValue.asBoolean() else false

                    val alertDialog = DialogBuilder(requireContext())
                        .setView(root)
                        .create()

                    resetPinMessage.text = getString(R.string.TRANS_PIN_RESET_DESCRIPTION, "0000=")

                    if (canCancel) {
                        buttonCancel.setOnClickListener(ResetPinTutorialClickListener(this, 0))
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout, so
                        // the other button does not shift.
                        buttonCancel.visibility = View.INVISIBLE
                    }

                    buttonCreateSecurityQuestion.setOnClickListener(ResetPinTutorialClickListener(this, 1))

                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // Back presses and outside taps dismiss the dialog only in the same case where
                    // the cancel button is visible.
                    isCancelable = canCancel

                    return alertDialog
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full qualified
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Keep
    enum class Action {
        CREATE_SECURITY_QUESTION,
        CANCEL_SECURITY_QUESTION
    }
}
