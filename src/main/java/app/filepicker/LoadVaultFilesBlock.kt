package app.filepicker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Collects the loading state and the vault files of the picker's kind into the picker. */
class LoadVaultFilesBlock(private val picker: ChatFilePickerVaultFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { LoadingCollector(picker).collectLoading() }
        scope.launch {
            when (picker.type) {
                "image_type" -> ImagesCollector(picker).collectImages()
                "video_type" -> VideosCollector(picker).collectVideos()
                "audio_type" -> AudioCollector(picker).collectAudios()
                else -> DocumentsCollector(picker).collectDocuments()
            }
        }
    }
}
