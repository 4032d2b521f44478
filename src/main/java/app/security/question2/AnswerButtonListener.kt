/*
 * Handles both buttons of the security question dialog. In mode 0 it compares the typed answer
 * with the question data the presenter loaded. A match sets firstInstallFlag on the hosting
 * calculator activity's presenter, opens CreatePasswordDialog and closes this dialog. A mismatch
 * switches the dialog's views to a state that also shows titleText. It depends on the presenter's
 * refresh having set securityQuestion first.
 */
package app.security.question2

import android.view.View
import android.widget.EditText
import app.password.dialogs.CreatePasswordDialog
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import dialogs.DialogHostListener as DialogHost

// Mode 0 checks the entered answer, any other mode dismisses the dialog.
class AnswerButtonListener(
    private val owner: SecurityQuestionDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val presenter = owner.presenter
                val securityQuestion = owner.binding!!
                val answer = (securityQuestion.contentField as EditText).text.toString()
                // Until the background load in refresh assigns securityQuestion, the lateinit
                // access throws, so a tap that comes that early is ignored.
                val data = try {
                    presenter.securityQuestion
                } catch (e: UninitializedPropertyAccessException) {
                    return
                }
                // Blank input is rejected even when the stored answer is also empty, which is what
                // refresh loads when no answer was saved; otherwise the comparison is exact and
                // case-sensitive.
                if (answer.isNotBlank() && data.answer == answer) {
                    val view = presenter.requireView() as SecurityQuestionDialog
                    val listener: DialogHost = view.listener!!
                    // The host must be a PasswordCalculatorActivity, or this cast throws
                    // ClassCastException.
                    val activityPresenter = (listener as PasswordCalculatorActivity).presenter
                    activityPresenter.firstInstallFlag = true
                    val activity = activityPresenter.view as PasswordCalculatorActivity
                    val androidCreatePasswordDialog = CreatePasswordDialog()
                    androidCreatePasswordDialog.show(activity.supportFragmentManager, null)
                    view.dismiss()
                } else {
                    val binding = (presenter.requireView() as SecurityQuestionDialog).binding!!
                    binding.secondField.visibility = View.INVISIBLE
                    binding.hintText.visibility = View.VISIBLE
                    (binding.contentField as EditText).visibility = View.VISIBLE
                    binding.subtitleText.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                }
            }

            else -> {
                val presenter = owner.presenter
                (presenter.requireView() as SecurityQuestionDialog).dismiss()
            }
        }
    }

}
