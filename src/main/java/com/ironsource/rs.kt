package com.ironsource

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.findNavController
import ads.interstitial2.AdMobInterstitialLoader
import app.ads.banner.BannerAdLoader
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import ads.interstitial.DeleteNoteSuspend
import app.hilt.fragment.SetSecurityCanceledTask
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.ResetPinTutorialMessage
import com.garlano.calculatorvault.screens.main.VaultHomeFragment
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment
import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment
import kotlinx.coroutines.launch
import ui.dialog.ProgressDialogFragment

/**
 * The app's own fragment-result dispatcher (not the ironSource SDK): [kind] picks what the result
 * of [owner]'s dialog does. 7 the vault home's reset-PIN tutorial, 10 the notes list's delete
 * confirmation, 11 the note detail's delete confirmation. Kinds 5 and 6 are the ad-quality
 * engine's block listeners of the banner and interstitial loaders: a blocked ad is not kept.
 */
class rs(private val owner: Any, private val kind: Int) : FragmentResultListener, AHListener {
    override fun onAdBlocked(ad: Any?, unitId: String?, adFormat: AdFormat?, reasons: Array<AdBlockReason>?) {
        when (kind) {
            5 -> (owner as BannerAdLoader).adView?.let { it.destroy(); (owner as BannerAdLoader).adView = null }
            6 -> (owner as AdMobInterstitialLoader).loadedAd = null
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val data = result.getString("data")
        when (kind) {
            7 -> {
                val fragment = owner as VaultHomeFragment
                val presenter = fragment.presenter
                if (data == ResetPinTutorialMessage.Action.CANCEL_SECURITY_QUESTION.name) {
                    presenter.scope.launch(presenter.dispatchers.io) { SetSecurityCanceledTask(presenter)() }
                } else {
                    // The security question is set in the settings screen.
                    fragment.findNavController().navigate(R.id.action_vaultHomeFragment_to_vaultSettingsFragment)
                    fragment.findNavController().navigate(R.id.action_vaultSettingsFragment_to_changeSecurityQuestionFragment)
                }
            }
            10 -> {
                val fragment = owner as ListNotesFragment
                val tracker = fragment.adapter?.tracker ?: return
                if (data == DeleteConfirmationDialog.Action.OK.name) {
                    val ids = tracker.selection.toList()
                    ProgressDialogFragment().show(fragment.childFragmentManager, "tag.inprogress")
                    fragment.presenter.deleteNotes(ids)
                }
                tracker.clearSelection()
            }
            11 -> {
                if (data != DeleteConfirmationDialog.Action.OK.name) return
                val fragment = owner as NoteDetailFragment
                val presenter = fragment.presenter
                val note = presenter.note
                // Emptied first, so leaving the screen stores nothing again.
                fragment.binding?.let {
                    (it.titleOrViewPager as EditText).setText("")
                    (it.content as EditText).setText("")
                }
                if (note != null) {
                    presenter.scope.launch(presenter.schedulerProvider.io) { DeleteNoteSuspend(presenter, note).deleteNote() }
                } else {
                    fragment.findNavController().navigateUp()
                }
            }
        }
    }
}
