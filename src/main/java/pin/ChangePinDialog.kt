/*
 * Shows a dialog with fields for the old PIN and a new PIN entered twice, plus cancel and save
 * buttons. On attach it builds a context wrapper and creates the presenter once from a lazily
 * built component. onCreateView stores a binding of the required views, and onViewCreated wires
 * the buttons and registers the dialog as the presenter's view. Attach must come before view
 * creation because the presenter is assigned there, and onDestroyView detaches the dialog from the
 * presenter again.
 */
package pin

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import calculator.vault.hide.app.lock.photos.free.R

import app.analytics2.AnalyticsTracker
import app.di.ServiceFactory
import app.di.executors.ChatMediaUtils
import app.security.question2.SecurityQuestionPresenter
import app.ui.binding.EditFieldsBinding
import auth.UserAuthenticator
import components.DialogLifecycleCallback
import providers.PresenterFactory
import hub.FirebaseHub
import schedulers.SchedulerProvider
import views.ViewFinder

import dagger.hilt.android.internal.managers.FragmentComponentManager

class ChangePinDialog : DialogFragment(), PinChangeView, DialogLifecycleCallback {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned only by injectPresenter during onAttach, so reading it before attach throws.
     */
    lateinit var presenter: SecurityQuestionPresenter

    /**
     * Set by onCreateView and read with a non-null assertion in onViewCreated.
     */
    var binding: EditFieldsBinding? = null

    /**
     * Read once when the wrapper is first created; when true, getContext returns the wrapper even
     * while the base context is null.
     */
    private var disableGetContext = false

    private var viewComponentManager: ContextWrapper? = null

    @Volatile
    private var _component: FragmentComponentManager? = null

    private val componentManagerLock = Any()

    /**
     * Both onAttach overloads call injectPresenter, so this flag keeps the presenter from being
     * built twice.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureViewComponentManager()
        injectPresenter()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val vcm = viewComponentManager
        // Passes when no wrapper exists yet, or when the wrapper resolves to the very activity
        // instance now being attached.
        val isViewComponentManagerOwnerInScope = vcm == null || FragmentComponentManager.findActivity(vcm) === activity
        ChatMediaUtils.checkState(
            isViewComponentManagerOwnerInScope,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureViewComponentManager()
        injectPresenter()
    }

    private fun ensureViewComponentManager() {
        if (viewComponentManager == null) {
            // super.getContext() reads the base context directly, because the overridden
            // getContext would call back into this method.
            viewComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContext = FirebaseHub.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // The outer check skips the lock once the component exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (_component == null) {
            synchronized(componentManagerLock) {
                if (_component == null) {
                    _component = FragmentComponentManager(this)
                }
            }
        }
        // Either the earlier read or the locked block has assigned the field by this point.
        return _component!!.generatedComponent()
    }

    private fun injectPresenter() {
        if (!injected) {
            // The flag is set before the presenter is built, so a second attach skips this block.
            injected = true
            // The cast requires the component object to implement ServiceFactory.
            val serviceFactory = generatedComponent() as ServiceFactory
            val singletonComponent = serviceFactory.singletonComponent
            // requireActivity is satisfied because this only runs from onAttach.
            presenter = SecurityQuestionPresenter(
                PresenterFactory.create(singletonComponent.sessionModule),
                singletonComponent.sessionProvider.get() as SchedulerProvider,
                singletonComponent.appUpdateProvider.get() as UserAuthenticator,
                AnalyticsTracker(requireActivity().application),
            )
        }
    }

    // Before attach there is no context unless the get-context fix is disabled.
    override fun getContext(): Context? =
        if (super.getContext() == null && !disableGetContext) null
        else {
            // The wrapper is created on demand, so callers get it even before onAttach creates it.
            ensureViewComponentManager()
            viewComponentManager
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ChatMediaUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_change_pin, group, false)
        // Tracks the id being looked up so the error names the first absent view. For example, if
        // cancel and new_pin are found but new_pin_confirmation is null, the message names
        // new_pin_confirmation.
        var missingId = R.id.cancel
        val cancel = ViewFinder.findChildViewById(R.id.cancel, view) as Button?
        if (cancel != null) {
            missingId = R.id.new_pin
            val newPin = ViewFinder.findChildViewById(R.id.new_pin, view) as EditText?
            if (newPin != null) {
                missingId = R.id.new_pin_confirmation
                val newPinConfirmation = ViewFinder.findChildViewById(R.id.new_pin_confirmation, view) as EditText?
                if (newPinConfirmation != null) {
                    missingId = R.id.new_pin_error
                    val newPinError = ViewFinder.findChildViewById(R.id.new_pin_error, view) as TextView?
                    if (newPinError != null) {
                        missingId = R.id.old_pin
                        val oldPin = ViewFinder.findChildViewById(R.id.old_pin, view) as EditText?
                        if (oldPin != null) {
                            missingId = R.id.old_pin_error
                            val oldPinError = ViewFinder.findChildViewById(R.id.old_pin_error, view) as TextView?
                            if (oldPinError != null) {
                                missingId = R.id.save_changes
                                val saveChanges = ViewFinder.findChildViewById(R.id.save_changes, view) as Button?
                                if (saveChanges != null) {
                                    // The layout's root must be a LinearLayout for this cast to
                                    // succeed.
                                    val binding = EditFieldsBinding(
                                        view as LinearLayout,
                                        cancel,
                                        newPin,
                                        newPinConfirmation,
                                        newPinError,
                                        oldPin,
                                        oldPinError,
                                        saveChanges
                                    )
                                    this.binding = binding
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the presenter's reference so nothing reaches this dialog after its view is gone.
        // savePin casts this same field.
        presenter.view = null
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Views inflated through the cloned inflater receive the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // Relies on onCreateView having stored the binding.
        val binding = binding!!
        (binding.firstButton as Button).setOnClickListener {
            dismiss()
        }
        (binding.footerButton as Button).setOnClickListener {
            // The whole binding is passed so the presenter can read the PIN fields itself.
            presenter.onSaveClicked(binding)
        }
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The view is set before refresh, so anything refresh sends back through presenter.view
        // reaches this dialog.
        presenter.view = this
        presenter.refresh()
    }
}
