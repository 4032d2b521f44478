/*
 * Turns a tap on a vault list item into a file selection on the hosting picker activity. The
 * handler is a two-argument function, so it can serve as an item callback, and the kind fixed at
 * construction picks which vault type the item is cast to and which type label is sent.
 */
package app.filepicker

import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerActivity

// Forwards a picked vault item of the given kind (0 image, 1 video, 2 audio, else document)
// to the hosting picker activity.
class VaultItemSelectionHandler(
	private val picker: ChatFilePickerVaultFragment,
	private val kind: Int,
) : Function2<Int, Any, Unit> {
	/**
	 * The position is ignored. If pickerCallback is null the tap does nothing. Kind 3, which the
	 * list collector uses for documents, falls into the else branch, so an item must match its
	 * kind or the cast fails.
	 */
	override fun invoke(position: Int, item: Any) {
		when (kind) {
			0 -> (item as VaultImage).let { v ->
				picker.pickerCallback?.let {
					(it as ChatFilePickerActivity).onFileSelected(v.vaultPath, v.originalPath, "image_type")
				}
			}
			1 -> (item as VaultVideo).let { v ->
				picker.pickerCallback?.let {
					(it as ChatFilePickerActivity).onFileSelected(v.vaultPath, v.originalPath, "video_type")
				}
			}
			2 -> (item as VaultAudio).let { v ->
				picker.pickerCallback?.let {
					(it as ChatFilePickerActivity).onFileSelected(v.vaultPath, v.originalPath, "audio_type")
				}
			}
			else -> (item as VaultDocument).let { v ->
				picker.pickerCallback?.let {
					(it as ChatFilePickerActivity).onFileSelected(v.vaultPath, v.originalPath, "document_type")
				}
			}
		}
	}
}
