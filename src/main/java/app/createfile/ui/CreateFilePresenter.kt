/*
 * Holds the injected dependency for a create-file dialog and decides, by kind, what
 * applyCapabilityVisibility does. The secondary constructor used fixes the kind:
 * DeviceCapabilities gives 0, AnalyticsManager gives 1 and no dependency gives 2. For kind 0, two
 * binding views are shown or hidden depending on camera availability. Any other kind casts the
 * dependency to AnalyticsManager and logs a settings screen view.
 */
package app.createfile.ui

import android.view.View

import app.analytics.AnalyticsManager
import device.DeviceCapabilities
import app.base.BasePresenter as FragmentHolder
import app.scope.CoroutineScopeHolder
import app.analytics.model.ScreenType as ScreenName

/**
 * Private, so kind and dependency can only be paired through the secondary constructors below.
 */
class CreateFilePresenter private constructor(
    val kind: Int,
    val router: CoroutineScopeHolder,
    var dependency: Any?
) : FragmentHolder<androidx.fragment.app.DialogFragment>() {

    /** Kind 2 (the room members dialog): the members shown, and the jobs cancelled with the dialog. */
    var model: Any? = null
    val subscriptions = mutableListOf<kotlinx.coroutines.Job>()

    /** Kinds 0 and 1 serve the create-file dialog. */
    override fun requireView() = super.requireView() as CreateFileDialog

    constructor(
        router: CoroutineScopeHolder,
        analyticsManager: AnalyticsManager
    ) : this(1, router, analyticsManager)

    constructor(
        router: CoroutineScopeHolder,
        deviceCapabilities: DeviceCapabilities
    ) : this(0, router, deviceCapabilities)

    constructor(
        router: CoroutineScopeHolder
    ) : this(2, router, null)

    fun applyCapabilityVisibility() {
        when (kind) {
            0 -> {
                // For example, a device without a camera gives GONE, so both views are hidden and
                // take no layout space.
                val visibility = if ((dependency as DeviceCapabilities).hasCamera) View.VISIBLE else View.GONE
                requireView().let {
                    it.binding!!.listModeButton.visibility = visibility
                    it.binding!!.titleText.visibility = visibility
                }
            }

            else -> {
                (dependency as AnalyticsManager).logScreenView(ScreenName.SETTINGS)
            }
        }
    }
}
