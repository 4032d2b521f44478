/*
 * Loads the vault files by handing a LoadVaultFilesBlock for the picker to runBlock.
 */
package app.filepicker

import app.util.runBlock

class ChatFilePickerLoader(
    private val picker: ChatFilePickerVaultFragment,
) {
    suspend fun loadFiles() {
      runBlock(picker, LoadVaultFilesBlock(picker))
    }
}
