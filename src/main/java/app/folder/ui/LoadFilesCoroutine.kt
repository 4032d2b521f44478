/*
 * Runs on the io dispatcher for loadFolder: fetches the folder's items and picks a view mode,
 * where a saved preference name overrides the remote config default, so a saved "GRID" gives GRID
 * even when the config would pick LIST.
 */
package app.folder.ui

import com.garlano.calculatorvault.domain.vault.VaultItem
import launcher.FolderViewMode

internal suspend fun loadFilesCoroutine(
    presenter: FolderFilesPresenter,
    folderId: Long
): LoadResult {
    val files = presenter.fileRepository.dataSource.getFilesInFolder(folderId)
    val preferences = presenter.preferences
    val savedMode = preferences.preferences.getString("data.pref.list.mode", null)
    val gridModeValue = preferences.config.getRemoteConfig().getValue("gallery_mode_grid")
    // Mode used when the user never picked one
    var mode = if (gridModeValue.source == 2 && !gridModeValue.asBoolean()) {
        FolderViewMode.LIST
    } else {
        FolderViewMode.GRID
    }
    if (savedMode != null) {
        // valueOf throws on an unknown name, and loadFolder's runCatching turns that into the
        // error state.
        mode = FolderViewMode.valueOf(savedMode)
    }
    return LoadResult(
        items = files,
        mode = mode
    )
}
