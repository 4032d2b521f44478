/*
 * Builds the screen for changing the security question and its answer: it checks that the layout
 * has every view it needs, fills the question dropdown from a string array, and keeps a character
 * counter under the answer field. The injected presenter is attached as the view's controller in
 * onViewCreated, which then launches loadData; the presenter calls back showQuestionAndAnswer with
 * the stored values. Save sends the chosen question and the trimmed answer to validateData. When
 * the view is destroyed, the presenter link and binding are cleared, so later callbacks return
 * early.
 */
package com.garlano.calculatorvault.screens.main.settings.securityquestion

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.PreferenceScreenBinding as FragmentChangeSecurityQuestionBinding
import calculator.vault.hide.app.lock.photos.free.R
import app.hilt.fragment.HiltFragmentBase
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import app.movefolder.MoveFolderViewModelFactory
import app.security.question.ChangeSecurityQuestionView
import views.ViewFinder as ViewLookup

class ChangeSecurityQuestionFragment :
    HiltFragmentBase(20),
    ChangeSecurityQuestionView {

    @Inject
    lateinit var presenter: MoveFolderViewModelFactory

    var binding: FragmentChangeSecurityQuestionBinding? = null

    private var oldCounterColor by Delegates.notNull<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_change_security_question, container, false)
        // look up every view of the layout; the first missing one is reported by its id
        var missingId = R.id.answer
        run {
            val answer = ViewLookup.findChildViewById(R.id.answer, fragmentView) as EditText? ?: return@run
            missingId = R.id.answer_div
            val answerDiv = ViewLookup.findChildViewById(R.id.answer_div, fragmentView) as RelativeLayout? ?: return@run
            missingId = R.id.answer_error_message
            val answerErrorMessage =
                ViewLookup.findChildViewById(R.id.answer_error_message, fragmentView) as TextView? ?: return@run
            missingId = R.id.answer_limit_counter
            val answerLimitCounter =
                ViewLookup.findChildViewById(R.id.answer_limit_counter, fragmentView) as TextView? ?: return@run
            missingId = R.id.back
            val back = ViewLookup.findChildViewById(R.id.back, fragmentView) as ImageButton? ?: return@run
            missingId = R.id.description
            val description = ViewLookup.findChildViewById(R.id.description, fragmentView) as TextView? ?: return@run
            missingId = R.id.label_question
            // label_question must exist, but it is not kept or passed to the binding.
            if (ViewLookup.findChildViewById(R.id.label_question, fragmentView) == null) return@run
            missingId = R.id.question
            val question =
                ViewLookup.findChildViewById(R.id.question, fragmentView) as AutoCompleteTextView? ?: return@run
            missingId = R.id.question_div
            val questionDiv =
                ViewLookup.findChildViewById(R.id.question_div, fragmentView) as RelativeLayout? ?: return@run
            missingId = R.id.question_error_message
            val questionErrorMessage =
                ViewLookup.findChildViewById(R.id.question_error_message, fragmentView) as TextView? ?: return@run
            missingId = R.id.question_options_hint
            val questionOptionsHint =
                ViewLookup.findChildViewById(R.id.question_options_hint, fragmentView) as ImageButton? ?: return@run
            val root = fragmentView as RelativeLayout
            missingId = R.id.save_changes
            val saveChanges = ViewLookup.findChildViewById(R.id.save_changes, fragmentView) as Button? ?: return@run
            missingId = R.id.title
            val title = ViewLookup.findChildViewById(R.id.title, fragmentView) as TextView? ?: return@run
            missingId = R.id.top_container
            val topContainer =
                ViewLookup.findChildViewById(R.id.top_container, fragmentView) as RelativeLayout? ?: return@run

            // The root RelativeLayout fills both the first and the twelfth argument.
            binding = FragmentChangeSecurityQuestionBinding(
                root,
                answer,
                answerDiv,
                answerErrorMessage,
                answerLimitCounter,
                back,
                description,
                question,
                questionDiv,
                questionErrorMessage,
                questionOptionsHint,
                root,
                saveChanges,
                title,
                topContainer
            )

            // Returning here skips the throw below, which is reached only when some lookup came
            // back null.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + fragmentView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Clearing the presenter link first stops it from calling back into a fragment whose views
        // are gone.
        presenter.view = null
        binding = null

        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()

        // Pending presenter jobs, such as the loadData launched in onViewCreated, are cancelled
        // whenever the fragment stops.
        presenter.scope.cancelJobs()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // questions must not be empty, because first() is called on it below to pick the default
        // question.
        val questions = resources.getStringArray(R.array.security_question_entries)
        binding?.run {
            val question = listView as AutoCompleteTextView
            val questionsAdapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                questions
            )
            question.setAdapter(questionsAdapter)
            // Tapping the hint button opens the full list instead of waiting for typed text to
            // filter it.
            actionButton.setOnClickListener { question.showDropDown() }
            question.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
                if (!b) {
                    question.dismissDropDown()
                }
            }
        }

        binding?.run {
            val question = listView as AutoCompleteTextView
            val answer = inputField as EditText
            // The counter's original color must be captured before the first updateCounter call;
            // the notNull delegate would throw if it were read earlier.
            oldCounterColor = subtitleText.currentTextColor
            // The answer field must carry an InputFilter.LengthFilter, or firstNotNullOf throws.
            // Its max sets the counter's denominator, for example 50.
            val maxLength = answer.filters.firstNotNullOf { it as? InputFilter.LengthFilter }.max
            updateCounter(0, maxLength)
            answer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // Each edit refreshes the counter with the new length. Typing "abc" against a
                    // maximum of 50 shows "3/50".
                    editable?.let { updateCounter(it.length, maxLength) }
                }
            })

            closeButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            confirmButton.setOnClickListener {
                presenter.validateData(question.text.toString(), answer.text.trim().toString())
            }
        }
        // The presenter can call back only after this assignment, so the listeners above are
        // already in place when loadData reports.
        presenter.view = this

        // load current data
        with(presenter) {
            val defaultQuestion = questions.first()
            // The first array entry is passed to loadData, presumably as the fallback when nothing
            // is stored yet.
            scope.launch { loadData(defaultQuestion) }
        }
    }

    override fun showQuestionAndAnswer(
        question: String,
        answer: String
    ) {
        // Returns quietly if the view has already been destroyed.
        val binding = this.binding ?: return
        binding.run {
            (binding.listView as AutoCompleteTextView).setText(question, false)
            (binding.inputField as EditText).setText(answer)
            // With no stored answer, focus moves to the question so the user starts there.
            if (answer.isEmpty()) {
                binding.listView.requestFocus()
            }
        }
    }

    fun onTextLengthChanged(length: Int, maxLength: Int) = updateCounter(length, maxLength)

    override fun updateCounter(
        current: Int,
        max: Int
    ) {
        val binding = this.binding ?: return
        binding.subtitleText.apply {
            // The counter reads as current/max, for example "0/50".
            text = "$current/$max"
            setTextColor(
                if (current == 0) {
                    // An empty answer turns the counter to the error color; any other length
                    // restores the color captured in onViewCreated.
                    ContextCompat.getColor(requireContext(), R.color.errorText)
                } else {
                    oldCounterColor
                }
            )
        }
    }
}
