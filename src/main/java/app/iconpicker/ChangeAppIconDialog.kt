/*
 * Shows a dialog that lists the launcher icons as radio buttons. onCreateView inflates the layout
 * and builds the binding. onViewCreated registers the dialog as the presenter's view and starts
 * FindEnabledIconCoroutine on the io dispatcher, which later fills the radio group on the main
 * dispatcher. iconButtons maps each added button to its icon for IconOptionRadioListener, and
 * onDestroyView clears the presenter's view.
 */
package app.iconpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.content.Context
import androidx.fragment.app.DialogFragment
import app.config.PackageManagerHolder
import components.DialogLifecycleCallback
import dagger.hilt.android.internal.managers.FragmentComponentManager
import providers.PresenterFactory
import schedulers.AppDispatchers
import androidx.viewbinding.ViewBindings
import app.ui.binding.ActivityCapturePhotoBinding
import launcher.AppLauncherIcon
import app.movefolder.MoveFolderViewModelFactory
import app.vault.calculator.CalculatorButtonClickListener
import calculator.vault.hide.app.lock.photos.free.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChangeAppIconDialog : DialogFragment(), DialogLifecycleCallback {

    @Inject
    lateinit var presenter : MoveFolderViewModelFactory

    var binding : ActivityCapturePhotoBinding? = null
    /**
     * ShowIconOptionsCoroutine fills this map and IconOptionRadioListener reads it; the linked map
     * keeps the buttons in insertion order.
     */
    val iconButtons = LinkedHashMap<RadioButton, AppLauncherIcon>()

    /**
     * An injected presenter is kept, and a new one is built only when injection left the field
     * unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // No generated Hilt code here: the presenter is built as the DI would build it
        if (!this::presenter.isInitialized) presenter = MoveFolderViewModelFactory(
            AppDispatchers, PresenterFactory.provideScope(this), PackageManagerHolder(context.packageManager))
    }

    override fun generatedComponent(): Any = FragmentComponentManager(this).generatedComponent()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_change_app_icon, container, false)
        // missingId records which lookup is running, so the error names the first required view
        // that is not found: cancel first, then radioGroup.
        var missingId = R.id.cancel
        val cancel = ViewBindings.findChildViewById<Button>(view, R.id.cancel)
        if (cancel != null) {
            missingId = R.id.radioGroup
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup)
            if (radioGroup != null) {
                // The root view must be a LinearLayout, or this cast throws.
                binding = ActivityCapturePhotoBinding(view as LinearLayout, cancel, radioGroup, 2)
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.secondary as Button).setOnClickListener(CalculatorButtonClickListener(this, 5))

        val p = presenter
        // The view is set before the launch so that ShowIconOptionsCoroutine can reach this dialog
        // through the presenter.
        p.view = this
        p.coroutineScope.launch(p.schedulerProvider.io) {
            FindEnabledIconCoroutine(p).run()
        }
    }
}
