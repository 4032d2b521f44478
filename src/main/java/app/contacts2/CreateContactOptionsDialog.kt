/*
 * Inflates the create-contact options layout, checks that five required child views are present,
 * and wraps them in a ContentBinding that lives only from onCreateView until onDestroyView.
 * onViewCreated then makes the dialog window transparent and full-screen, attaches
 * CreateContactOptionsListener instances with indices 0 to 3 to four binding views, and registers
 * the dialog as the presenter's view. The listeners reach back through the presenter to dismiss
 * the dialog or send its result. For that reason the presenter's view is set before clicks can be
 * handled and is cleared again when the view is torn down.
 */
package app.contacts2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.hilt.fragment.InjectableFragment
import app.ui.binding.ContentBinding
import views.ViewFinder as ViewBindings
import calculator.vault.hide.app.lock.photos.free.R

class CreateContactOptionsDialog :
    InjectableFragment(4), CreateContactOptionsView {

    /**
     * Public so CreateContactOptionsListener can reach it; its view field is how the listeners
     * find this dialog again.
     */
    var presenter: CreateContactOptionsPresenter = CreateContactOptionsPresenter()

    private var binding: ContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the view is returned unattached and the fragment machinery
        // attaches it.
        val view = inflater.inflate(R.layout.dialog_create_contact_options, container, false)
        // Tracks which child view is being looked up, for the error message
        var missingId = R.id.cancel_button
        // Each lookup runs only if the previous one succeeded, and missingId moves forward just
        // before each lookup. The exception therefore names the first absent view: a layout
        // lacking create_contact fails with that ID even if later views are also missing.
        val cancelButton = ViewBindings.findChildViewById(R.id.cancel_button, view) as ImageButton?
        if (cancelButton != null) {
            missingId = R.id.create_contact
            val createContact = ViewBindings.findChildViewById(R.id.create_contact, view) as LinearLayout?
            if (createContact != null) {
                missingId = R.id.create_contact_button
                val createContactButton =
                    ViewBindings.findChildViewById(R.id.create_contact_button, view) as ImageButton?
                if (createContactButton != null) {
                    missingId = R.id.import_contact
                    val importContact = ViewBindings.findChildViewById(R.id.import_contact, view) as LinearLayout?
                    if (importContact != null) {
                        missingId = R.id.import_contact_button
                        val importContactButton =
                            ViewBindings.findChildViewById(R.id.import_contact_button, view) as ImageButton?
                        if (importContactButton != null) {
                            // Assumes the layout's root is a RelativeLayout; any other root type
                            // throws ClassCastException here.
                            val root = view as RelativeLayout
                            binding = ContentBinding(
                                root,
                                cancelButton,
                                createContact,
                                createContactButton,
                                importContact,
                                importContactButton
                            )
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter
    }

    override fun onDestroyView() {
        // Cleared before the binding so that listeners no longer find this dialog through the
        // presenter once its views are gone.
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireDialog throws when the fragment has no dialog, and the !! throws if that dialog
        // has no window.
        val dialog = requireDialog().window!!
        val transparent = Color.TRANSPARENT
        val colorDrawable = ColorDrawable(transparent)
        // A transparent background plus MATCH_PARENT in both directions lets the layout alone
        // decide what is drawn across the whole screen.
        dialog.setBackgroundDrawable(colorDrawable)
        val reduceAnim = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.setLayout(reduceAnim, reduceAnim)
        // onCreateView either set binding or threw, so it is non-null here.
        val binding = this.binding!!
        binding.footer.setOnClickListener(
            CreateContactOptionsListener(this, 0)
        )
        binding.content.setOnClickListener(
            CreateContactOptionsListener(this, 1)
        )
        binding.list.setOnClickListener(
            CreateContactOptionsListener(this, 2)
        )
        binding.action.setOnClickListener(

            CreateContactOptionsListener(this, 3)
        )
        // Listeners resolve the dialog through presenter.view, so their clicks depend on this
        // assignment.
        presenter.view = this
        presenter
    }

}
