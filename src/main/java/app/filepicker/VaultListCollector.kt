/*
 * Routes each value from the picker's view-model flows to the fragment. One collector is built per
 * flow with a fixed kind. Kinds 0 to 3 record the type label and items on the fragment and then
 * hand the list to that type's adapter. Any other kind reads Boolean loading states and toggles
 * the fragment's views.
 */
package app.filepicker

import android.view.View.GONE
import android.view.View.VISIBLE
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import kotlinx.coroutines.flow.FlowCollector

// Collector that forwards a list to the matching adapter (kinds 0-3) or shows the loading state (other kinds).
class VaultListCollector(
	private val picker: ChatFilePickerVaultFragment,
	private val kind: Int,
) : FlowCollector<Any> {
	override suspend fun emit(value: Any) {
		when (kind) {
			// setKindAndItems runs before submitList, so the fragment holds the new items before
			// the adapter shows them. A null adapter skips only the submit.
			0 -> picker.also {
				it.setKindAndItems("image_type", value as List<VaultImage>)
				picker.imagesAdapter?.submitList(value)
			}
			1 -> picker.also {
				it.setKindAndItems("video_type", value as List<VaultVideo>)
				picker.videosAdapter?.submitList(value)
			}
			2 -> picker.also {
				it.setKindAndItems("audio_type", value as List<VaultAudio>)
				picker.audioAdapter?.submitList(value)
			}
			3 -> picker.also {
				it.setKindAndItems("document_type", value as List<VaultDocument>)
				picker.documentsAdapter?.submitList(value)
			}
			else -> (value as Boolean).let { isLoading ->
				picker.binding.first.visibility = if (isLoading) VISIBLE else GONE
				// When loading ends, only first is hidden; content and second keep whatever
				// visibility they already had.
				if (isLoading) {
					picker.binding.content.visibility = GONE
					picker.binding.second.visibility = GONE
				}
			}
		}
	}
}
