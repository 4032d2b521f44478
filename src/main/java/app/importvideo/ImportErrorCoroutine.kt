/*
 * Finishes an import on the main thread and then leaves the screen by navigating up. When some
 * videos failed, it first hides every screen section and shows an error with the failure count.
 */
package app.importvideo

import android.view.View
import androidx.navigation.fragment.findNavController
import app.domain.model.VideoInfo
import ui.showMessage
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listvideos.importvideo.ImportVideoFragment

suspend fun ImportVideoPresenter.importErrorCoroutine(items: List<VideoInfo>, importedCount: Int) {
    // Nothing runs if the view is missing, of another type or no longer attached.
    if ((view as? ImportVideoFragment)?.isAdded != true) return
    // For example, 5 items with 3 imported gives 2, so the message is shown; with 0 failures only
    // navigation happens.
    val failedCount = items.size - importedCount

    if (failedCount > 0) {
        val fragment = view as ImportVideoFragment
        fragment.binding?.let { binding ->
            binding.loading.visibility = View.GONE
            binding.permissionContainer.visibility = View.GONE
            binding.emptyMessage.visibility = View.GONE
            binding.items.visibility = View.GONE
            binding.ctaImport.visibility = View.GONE
            fragment.showMessage(fragment.getString(R.string.TRANS_CONTENT_IMPORT_ERROR, failedCount))
        }
    }

    (view as ImportVideoFragment).findNavController().navigateUp()
}
