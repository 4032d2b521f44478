/*
 * Drives the view state of two dialogs, chosen by mode. The primary constructor leaves mode 0 for
 * security question verification, and the secondary one stores analytics and sets mode 1 for
 * ChangePinDialog. In mode 0, refresh hides the inputs and reads the question and answer from the
 * authenticator's preferences on the IO dispatcher. It then stores them in securityQuestion on the
 * main thread and reveals the question and the answer field. onSaveClicked hands PIN saving to
 * ItemClickListener.
 */
package app.security.question2

import android.view.WindowManager
import android.view.View
import android.widget.EditText
import app.analytics2.AnalyticsTracker
import auth.UserAuthenticator
import app.base.FragmentHolder
import schedulers.AppDispatchers
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.base.adapter.ItemClickListener
import app.security.SecurityQuestionData
import app.ui.binding.EditFieldsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pin.ChangePinDialog

class SecurityQuestionPresenter(
    val scope: CoroutineScopeHolder,
    val authenticator: UserAuthenticator,
    val schedulerProvider: SchedulerProvider = AppDispatchers) : FragmentHolder(4) {
    /**
     * The argument order differs from the primary constructor: schedulerProvider comes before
     * authenticator.
     */
    constructor(
        scope: CoroutineScopeHolder,
        schedulerProvider: SchedulerProvider,
        authenticator: UserAuthenticator,
        analytics: AnalyticsTracker
    ) : this(scope, authenticator, schedulerProvider) {
        this.analytics = analytics
        mode = 1
    }
    private var analytics: AnalyticsTracker? = null

    // 0: security question verification, otherwise: PIN change dialog
    private var mode = 0

    /**
     * Stays unset until the load in refresh finishes; reading it earlier throws
     * UninitializedPropertyAccessException, which AnswerButtonListener catches.
     */
    lateinit var securityQuestion: SecurityQuestionData

    fun refresh() {
        when (mode) {
            0 -> {
                val binding = (requireView() as SecurityQuestionDialog).binding!!
                binding.secondField.visibility = View.VISIBLE
                binding.hintText.visibility = View.INVISIBLE
                (binding.contentField as EditText).visibility = View.INVISIBLE
                binding.subtitleText.visibility = View.INVISIBLE
                binding.titleText.visibility = View.INVISIBLE

                // Load the stored question off the main thread, then show it
                scope.launch(Dispatchers.IO) {
                    val preferences = authenticator.preferences
                    // A missing key yields an empty string, and an empty stored answer can never
                    // be matched because blank input is rejected.
                    val question = preferences.getString("data.pref.vault.security.question", "") ?: ""
                    val answer = preferences.getString("data.pref.vault.security.answer", "") ?: ""
                    val data = SecurityQuestionData(question, answer)
                    // Views may only be touched on the main thread, so the result is applied after
                    // switching back.
                    withContext(Dispatchers.Main) {
                        securityQuestion = data
                        val questionBinding = (requireView() as SecurityQuestionDialog).binding!!
                        val questionText = questionBinding.hintText
                        questionText.text = data.question
                        questionBinding.secondField.visibility = View.INVISIBLE
                        questionText.visibility = View.VISIBLE
                        (questionBinding.contentField as EditText).visibility = View.VISIBLE
                        questionBinding.subtitleText.visibility = View.VISIBLE
                        // titleText stays hidden here; only a wrong answer in AnswerButtonListener
                        // makes it visible.
                        questionBinding.titleText.visibility = View.INVISIBLE
                    }
                }
            }

            else -> {
                val dialog = requireView() as ChangePinDialog
                val b4 = dialog.binding!!
                (b4.hintText as EditText).requestFocus()
                // Keeps the soft keyboard open for the focused field.
                dialog.requireDialog().window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
    }

    /** Change PIN: checks the old PIN and the new one twice (ItemClickListener kind 9), then saves it. */
    fun onSaveClicked(binding: EditFieldsBinding) = ItemClickListener(9, requireView(), binding).onClick(binding.root)
}
