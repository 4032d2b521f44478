/*
 * Shows one note for creating or editing, using the id in the arguments, where 0 means a new note.
 * onCreateView builds the binding by hand, and onViewCreated then needs it: it wires the buttons
 * and the title counter and registers this fragment as the presenter's view. It then either clears
 * the fields for a new note or starts a load job on the presenter's scope. On onDestroyView the
 * typed text is compared with the presenter's note and an update, delete or add runs on an
 * app-wide scope. Only after that are the binding and the presenter's view cleared.
 */
package com.garlano.calculatorvault.screens.main.listnotes.detail

import ads.interstitial.AddNoteSuspend
import ads.interstitial.DeleteNoteAndRefresh
import ads.interstitial.InterstitialLoadJob
import ads.interstitial.InterstitialViewModel
import ads.interstitial.NoteButtonClickListener
import ads.interstitial.NoteDetailView
import ads.interstitial.NoteTextWatcher
import ads.interstitial.UpdateNoteSuspend
import app.analytics2.AnalyticsTracker
import app.hilt.fragment.HiltFragmentBase
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import bindings.ContactImportBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.ironsource.rs
import concurrent.AppScopes
import concurrent.DispatcherProvider
import androidx.core.content.ContextCompat
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class NoteDetailFragment : HiltFragmentBase(13), NoteDetailView {

    /**
     * Falls back to 0 when the arguments or the key are missing, so a missing id opens the create
     * path; lazy reads the arguments once.
     */
    private val noteId: Long by lazy { arguments?.getLong(EXTRA_NOTE_ID, 0) ?: 0L }
    @Inject
    lateinit var presenter: InterstitialViewModel
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Set in onCreateView and nulled in onDestroyView; methods that may run after teardown, like
     * updateTitleCounter, must check for null.
     */
    var binding: ContactImportBinding? = null
    /**
     * Delegates.notNull throws if read before it is set, so this must be assigned before the first
     * updateTitleCounter call.
     */
    private var oldCounterColor: Int by Delegates.notNull<Int>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! depends on onCreateView having built the binding first.
        val binding = this.binding!!
        (binding.backOrMoveToFolder as ImageButton).setOnClickListener(NoteButtonClickListener(this, 0))
        (binding.deleteNoteOrRotate as Button).setOnClickListener(NoteButtonClickListener(this, 1))
        // Captured before any counter update recolors the text, so non-empty titles can go back to
        // the layout's own color.
        oldCounterColor = (binding.titleCounterOrSettings as TextView).currentTextColor
        val title = binding.titleOrViewPager as EditText
        // firstNotNullOf throws if the title EditText has no LengthFilter, so the layout must
        // declare a maximum length; with a limit of 50 the counter starts as "0/50".
        val maxTitleLength = title
            .filters
            .firstNotNullOf { it as? InputFilter.LengthFilter }
            .max
        updateTitleCounter(0, maxTitleLength)
        title.addTextChangedListener(
            NoteTextWatcher(this, maxTitleLength, 0)
        )
        // Must come before the new-note branch, which reads the view back from the presenter and
        // casts it to this fragment.
        presenter.view = this
        childFragmentManager.setFragmentResultListener(
            "DeleteConfirmation_Result",
            viewLifecycleOwner,
            rs(this, 11)
        )
        val noteId = noteId
        if (noteId == 0L) {
            // A new note starts empty, with the keyboard open on the title.
            val fragment = presenter.requireView() as NoteDetailFragment
            val clearBinding = fragment.binding
            if (clearBinding != null) {
                val lastEdited = clearBinding.lastEditedOrInfo as TextView
                lastEdited.visibility = View.GONE
                lastEdited.text = ""
                (clearBinding.titleOrViewPager as EditText).setText("")
                (clearBinding.content as EditText).setText("")
                // The binding is read again before focusing; when it is null, the focus and the
                // soft-input change are both skipped.
                val focusBinding = fragment.binding
                if (focusBinding != null) {
                    (focusBinding.titleOrViewPager as EditText).requestFocus()
                    fragment.requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        } else {
            // Only an existing note is loaded; the new-note branch fills nothing from storage.
            presenter.scope.launch { InterstitialLoadJob(presenter, noteId)() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The same screen name is logged with a label that tells creating from editing, chosen by
        // whether the id is 0.
        if(noteId == 0L){
            analytics.logScreenView("NoteDetailFragment", "Note Detail (create)")
        }else{
            analytics.logScreenView("NoteDetailFragment", "Note Detail (edit)")
        }

    }

    override fun onDestroyView() {
        val binding = this.binding!!
        val title = (binding.titleOrViewPager as EditText).text.toString()
        val content = (binding.content as EditText).text.toString()
        // A null note means nothing was loaded, so the text is treated as a new note.
        val interF = presenter.note
        val appScope = AppScopes.main
        // Changes are saved on leaving; a note emptied of all text is deleted.
        if(interF != null){
            // Unchanged text launches nothing; for example, clearing a title "a" with empty
            // content deletes the note, while a loaded note left as it was is not written.
            if (interF.title != title || interF.content != content) {
                if(title.isNotEmpty() || content.isNotEmpty()){
                    appScope.launch(DispatcherProvider.io) { UpdateNoteSuspend(interF,title,content,presenter).updateNote() }
                }else{
                    appScope.launch(DispatcherProvider.io) { DeleteNoteAndRefresh(presenter,interF).deleteAndRefresh() }
                }
            }
        }else{
            // A new note is added only if the title or the content has text, so leaving an empty
            // new note stores nothing.
            if(title.isNotEmpty() || content.isNotEmpty()){
                appScope.launch(DispatcherProvider.io) { AddNoteSuspend(presenter,title,content).addNote() }
            }
        }
        // The fields are read above before the binding is cleared; clearing it first would make
        // the !! at the start throw.
        this.binding = null
        presenter.view = null
        super.onDestroyView()
    }

    /**
     * Writes "current/max", such as "12/50", and uses the errorText color only when the length is
     * 0; returns quietly if the view is gone.
     */
    fun updateTitleCounter(currentLength: Int, maxLength: Int) {
        val binding = this.binding ?: return
        val counter = binding.titleCounterOrSettings as TextView
        counter.text = "$currentLength/$maxLength"
        counter.setTextColor(
            if (currentLength == 0)
                ContextCompat.getColor(requireContext(), R.color.errorText)
            else
                oldCounterColor
        )
    }

    fun onTextLengthChanged(length: Int, maxLength: Int) = updateTitleCounter(length, maxLength)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_note_detail, container, false)
        // Throws with the resource name of any id the layout lacks, so a broken layout fails here
        // rather than at a later cast.
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The argument order must follow the ContactImportBinding constructor, because the
        // fragment later reads these views through its differently named properties.
        binding =
            ContactImportBinding(
                view as RelativeLayout,
                findRequired<ImageButton>(R.id.back),
                findRequired<EditText>(R.id.content),
                findRequired<RelativeLayout>(R.id.content_div),
                findRequired<Button>(R.id.delete_note),
                findRequired<TextView>(R.id.last_edited),
                findRequired<TextView>(R.id.note_title),
                findRequired<EditText>(R.id.title),
                findRequired<RelativeLayout>(R.id.title_div),
                findRequired<TextView>(R.id.title_limit_counter),
                findRequired<RelativeLayout>(R.id.top_container)
            )
        return this.binding!!.root
    }

    companion object {
        /** The note id argument; ListNotesToNoteDetailAction puts it as "noteId". */
        const val EXTRA_NOTE_ID = "noteId"
    }
}
