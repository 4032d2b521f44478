/*
 * Saves the chosen folder view mode to shared preferences under its enum name, then applies that
 * mode to the folder files fragment on the main thread.
 */
package app.folder.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launcher.FolderViewMode

internal class SaveListModeJob  (
  private val viewModel: FolderFilesPresenter,
  private val mode: FolderViewMode
) {
  
  suspend fun run() {
    val editor = viewModel.preferences.preferences.edit()
    editor.putString("data.pref.list.mode", mode.name)
    editor.apply()

    withContext(Dispatchers.Main) {
      (viewModel.view as com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment).applyListMode(mode)
    }
  }
}
