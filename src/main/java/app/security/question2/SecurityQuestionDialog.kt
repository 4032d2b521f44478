/*
 * Shows the stored security question in a dialog fragment and collects the answer. The lifecycle
 * order matters: onAttach keeps the host as a DialogHost, and onCreate builds the presenter.
 * onCreateDialog then inflates the layout, fills binding, hands itself to the presenter and starts
 * refresh. The button listeners and the length watcher reach the presenter and binding through
 * this fragment. onDestroyView and onDetach clear the presenter's view and the host reference.
 */
package app.security.question2

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import auth.UserAuthenticator
import dialogs.DialogHostListener as DialogHost
import app.scope.CoroutineScopeHolder
import app.ui.binding.EditFieldsBinding
import calculator.vault.hide.app.lock.photos.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SecurityQuestionDialog : DialogFragment(), SecurityQuestionView {

    var listener: DialogHost? = null
    lateinit var presenter: SecurityQuestionPresenter
    var binding: EditFieldsBinding? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement DialogHost; any other host makes this cast throw
        // ClassCastException.
        listener = context as DialogHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SupervisorJob keeps one failed child coroutine from cancelling the others, and
        // Main.immediate runs main-thread work without re-dispatching when it is already on the
        // main thread.
        val scopeHolder = CoroutineScopeHolder(
            SupervisorJob() +
                    Dispatchers.Main.immediate
        )
        presenter = SecurityQuestionPresenter(
            scopeHolder,
            UserAuthenticator(requireContext())
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_security_question_verification, null, false)
        // Builds the error for a missing view, naming it by its resource name rather than its
        // numeric id.
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val answerEditText = view.findViewById<EditText>(R.id.answer)
            ?: throw missingView(R.id.answer)
        val answerErrorTextView = view.findViewById<TextView>(R.id.answer_error_message)
            ?: throw missingView(R.id.answer_error_message)
        val answerLimitCounterTextView = view.findViewById<TextView>(R.id.answer_limit_counter)
            ?: throw missingView(R.id.answer_limit_counter)
        val cancelButton = view.findViewById<Button>(R.id.button_cancel)
            ?: throw missingView(R.id.button_cancel)
        val okButton = view.findViewById<Button>(R.id.button_ok)
            ?: throw missingView(R.id.button_ok)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
            ?: throw missingView(R.id.progress)
        val questionTextView = view.findViewById<TextView>(R.id.question)
            ?: throw missingView(R.id.question)
        binding = EditFieldsBinding((
                view as LinearLayout), answerEditText, answerErrorTextView,
                answerLimitCounterTextView, cancelButton, okButton,
                progress, questionTextView
            )
        // The presenter must point at this dialog before refresh runs, because refresh casts
        // requireView() to this dialog and reads binding, which is already set above.
        presenter.view = this
        presenter.refresh()
        val currentBinding = binding!!
        val answerField = currentBinding.contentField as EditText
        val filters = answerField.filters
        // firstNotNullOf throws NoSuchElementException when the answer field has no LengthFilter,
        // so the layout must give that field a maximum length.
        val lengthFilter = filters.firstNotNullOf { it as? InputFilter.LengthFilter }
        val max = lengthFilter.max
        // The watcher fires only on edits, so the starting count is written here.
        currentBinding.subtitleText.setText("0/$max")
        answerField.addTextChangedListener(
            AnswerLengthWatcher(
                this,
                currentBinding,
                max
            )
        )
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(currentBinding.root)
        val dialog = builder.create()
        (currentBinding.footerButton as Button).setOnClickListener(AnswerButtonListener(this, 0))
        (currentBinding.firstButton as Button).setOnClickListener(AnswerButtonListener(this, 1))

        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
