package importmedia

import androidx.lifecycle.ViewModel

/** Keeps, across the import screens' view re-creations, whether the storage permission screen was already shown. */
class ImportAudioViewModel : ViewModel() {
    var permissionRequested: Boolean = false
}
