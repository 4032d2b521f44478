/*
 * Builds and shows an app-rating dialog and wires it into a Hilt-style component through a lazily
 * created context wrapper. On attach the fragment creates that wrapper once and injects itself at
 * most once, whichever attach overload runs first. onCreateDialog inflates the layout, resolves
 * every required child view into a PreferenceScreenBinding and wraps the view in an AlertDialog;
 * onCreateView and onViewCreated then read that binding, so they depend on onCreateDialog having
 * run. onStart records a session count in preferences on the IO dispatcher, and onViewCreated
 * attaches indexed click listeners and starts two collectors tied to the STARTED state.
 */
package app.rater



import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.apprater.AppRaterViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlinx.coroutines.launch
import app.ui.binding.PreferenceScreenBinding
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di.FragmentInjector as AppRaterDialogFragment_GeneratedInjector
import app.di.executors.ChatMediaUtils
import components.DialogLifecycleCallback
import hub.FirebaseHub

class AppRaterDialogFragment : DialogFragment(), DialogLifecycleCallback {

    /**
     * Assigned in injectIfNeeded from FirebaseHub; while it is false, getContext returns null
     * whenever the base context is null.
     */
    private var contextFixEnabled = false
    /**
     * Created lazily through the factory returned by defaultViewModelProviderFactory below, not
     * the plain default factory.
     */
    val viewModel: AppRaterViewModel by viewModels()
    
    /**
     * Filled in onViewCreated; the list is only appended to here, so a second onViewCreated on the
     * same instance adds the same views again.
     */
    val clickableViews = ArrayList<View>()
    private var _binding: PreferenceScreenBinding? = null
    /**
     * Throws NullPointerException if read before onCreateDialog assigns _binding.
     */
    val binding get() = _binding!!
    /**
     * Set by whichever onAttach overload runs first, so member injection happens at most once even
     * when both overloads are called for one attach.
     */
    private var injected = false
    
    /**
     * Read outside the lock and re-checked inside it in generatedComponent, so concurrent callers
     * end up sharing a single FragmentComponentManager.
     */
    @Volatile
    var componentHolder: FragmentComponentManager? = null
    /**
     * Created once in injectIfNeeded; getContext hands out this wrapper rather than the raw base
     * context.
     */
    private var componentManager: ContextWrapper? = null
    private val componentLock = Any()

    /**
     * Builds the wrapper on first use. Example: base context null and contextFixEnabled false
     * gives null; in every other case the wrapper is returned.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextFixEnabled) {
            null
        } else {
            injectIfNeeded()
            componentManager
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ChatMediaUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Only the first attach performs injection, and later attaches see injected already true.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        if (!injected) {
            injected = true
            (generatedComponent() as AppRaterDialogFragment_GeneratedInjector).injectAppRaterDialogFragment(this)
        }
    }

    /**
     * On the first attach the wrapper is still null and the check passes. On a later attach it
     * must wrap the same activity, otherwise check throws IllegalStateException.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val manager = this.componentManager
        @Suppress("DEPRECATION")
        check(manager == null || FragmentComponentManager.findActivity(manager) == activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        injectIfNeeded()
        if (!injected) {
            injected = true
            (generatedComponent() as AppRaterDialogFragment_GeneratedInjector).injectAppRaterDialogFragment(this)
        }
    }

    /**
     * Reads super.getContext() directly so it does not recurse into the overridden getContext.
     * After the first call it does nothing, even if the base context changes, which is why
     * onAttach(Activity) verifies the activity.
     */
    private fun injectIfNeeded() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixEnabled = FirebaseHub.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        if (componentHolder == null) {
            synchronized(componentLock) {
                if (componentHolder == null) {
                    componentHolder = FragmentComponentManager(this)
                }
            }
        }
        // Cannot be null here, because it is assigned above and never cleared in this class.
        return componentHolder!!.generatedComponent()
    }

    /**
     * Clones the inflater around the component wrapper so views inflated through it see the
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).let { inflater ->
            inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: error("Activity cannot be null")
        val dialogBuilder = AlertDialog.Builder(activity)
        val layoutInflater = requireActivity().layoutInflater
        
        // Inflated with no parent because the AlertDialog becomes the host once setView is called.
        val view = layoutInflater.inflate(R.layout.dialog_app_rater, null, false)
        
        // View binding code
        val confirmButton = ViewBindings.findChildViewById(view, R.id.button_cancel) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button_cancel)))
        val actionButton = ViewBindings.findChildViewById(view, R.id.button_send) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button_send)))
        val rootFrame = ViewBindings.findChildViewById(view, R.id.container_cl) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.container_cl)))
        // Looked up only to confirm it exists; the result is discarded and is not passed into the
        // binding.
        ViewBindings.findChildViewById(view, R.id.g3) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.g3)))
        val extraPanel = ViewBindings.findChildViewById(view, R.id.group_rate) as Group?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.group_rate)))
        val bottomPanel = ViewBindings.findChildViewById(view, R.id.group_write_review) as Group?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.group_write_review)))
        val messageText = ViewBindings.findChildViewById(view, R.id.improve_text_area) as EditText?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.improve_text_area)))
        val bottomLeftText = ViewBindings.findChildViewById(view, R.id.rate_app_dialog_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rate_app_dialog_tv)))
        val topText = ViewBindings.findChildViewById(view, R.id.rate_dialog_message_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rate_dialog_message_tv)))
        val closeButton = ViewBindings.findChildViewById(view, R.id.smile_icon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.smile_icon)))
        val topCenterText = ViewBindings.findChildViewById(view, R.id.star_1) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.star_1)))
        val topRightText = ViewBindings.findChildViewById(view, R.id.star_2) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.star_2)))
        val bottomCenterButton = ViewBindings.findChildViewById(view, R.id.star_3) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.star_3)))
        val bottomRightMessageText = ViewBindings.findChildViewById(view, R.id.star_4) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.star_4)))
        val iconButton = ViewBindings.findChildViewById(view, R.id.star_5) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.star_5)))
        
        // Arguments are positional and must follow the PreferenceScreenBinding constructor order;
        // the inflated root is cast to ConstraintLayout, so the layout's root must be one.
        _binding = PreferenceScreenBinding(
            view as ConstraintLayout,
            confirmButton,
            actionButton,
            rootFrame,
            extraPanel,
            bottomPanel,
            messageText,
            bottomLeftText,
            topText,
            closeButton,
            topCenterText,
            topRightText,
            bottomCenterButton,
            bottomRightMessageText,
            iconButton
        )
        
        dialogBuilder.setView(view)
        // Throws IllegalStateException with this message if create returns null.
        val dialog = dialogBuilder.create() ?: error("Activity cannot be null")
        val window = dialog.getWindow()
        if (window != null) {
            // Colour value 0 is fully transparent, so only the layout's own drawing shows, without
            // the window's default background.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a view that already belongs to the dialog built in onCreateDialog; nothing is
        // inflated here.
        return binding.rootFrame as ConstraintLayout
    }

    override fun onStart() {
        super.onStart()
        // Every onStart stores the session count under "data.pref.apprater.last_session". apply()
        // writes asynchronously without blocking this coroutine.
        viewModel.let { vm ->
            vm.scope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher inside vm.scope, not the fragment's lifecycle scope.
                val trackerKey = vm.ratingRepository.sessionCount()
                val prefs = vm.eventTracker.preferences
                prefs.edit().putLong("data.pref.apprater.last_session", trackerKey).apply()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers the views in a fixed order; the listeners below are likewise told apart only
        // by the index 0 to 6 passed to AppRaterClickListener.
        clickableViews.add(binding.closeButton)
        clickableViews.add(binding.actionButton)
        clickableViews.add(binding.footerView as ImageButton)
        clickableViews.add(binding.extraPanel as ImageButton)
        clickableViews.add(binding.bottomPanel as ImageButton)
        
        (binding.messageText as Button).setOnClickListener(AppRaterClickListener(this, 0))
        binding.confirmButton.setOnClickListener(AppRaterClickListener(this, 1))
        binding.closeButton.setOnClickListener(AppRaterClickListener(this, 2))
        binding.actionButton.setOnClickListener(AppRaterClickListener(this, 3))
        (binding.footerView as ImageButton).setOnClickListener(AppRaterClickListener(this, 4))
        (binding.extraPanel as ImageButton).setOnClickListener(AppRaterClickListener(this, 5))
        (binding.bottomPanel as ImageButton).setOnClickListener(AppRaterClickListener(this, 6))
        
        // repeatOnLifecycle cancels both collectors whenever the lifecycle drops below STARTED and
        // relaunches them on the next start, so they never run while the dialog is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The two collectors run concurrently as sibling coroutines, so neither waits for
                // the other to finish.
                launch { collectRateState() }
                launch { collectRateLabels() }
            }
        }
        
        // Disabled right after its listener is set; nothing in this method enables it again, so
        // index 0 cannot fire until other code re-enables the view.
        val messageView = binding.messageText as Button
        messageView.isEnabled = false
        messageView.isClickable = false
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
