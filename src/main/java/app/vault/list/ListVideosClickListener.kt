/*
 * Reacts to a click on one of the videos screen buttons by going through the owning fragment's
 * presenter, choosing its branch from the mode fixed at construction.
 */
package app.vault.list

import android.view.View

/** Mode 0 handles the shoot-video button, any other mode the import-video button. */
class ListVideosClickListener(
    private val owner: VaultListVideosFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val presenter = owner.presenter
                // When the device capability check fails, the click does nothing.
                if (presenter.deviceCapabilities.isAvailable()) {
                    presenter.requireView()
                    throw NotImplementedError("An operation is not implemented: Not implemented")
                }
            }
            else -> {
                owner.presenter.requireView()
                throw NotImplementedError("An operation is not implemented: Not implemented")
            }
        }
    }
}
