/*
 * Runs deleteAudio from the presenter's file handler on each selected audio file, passing the
 * target folder as parentId with a true flag. Each item is tried on its own: a failure is logged
 * to the crash reporter and the loop goes on.
 */
package app.importaudio

import app.domain.model.AudioInfo

internal class ImportAudioCopyTask(
    private val items: List<AudioInfo>,
    private val presenter: ImportAudioPresenter,
    private val parentId: Long,
) {
    // Returns how many of the items were copied without an error
    suspend fun run(): Int {
        var successCount = 0

        for (audio in items) {
            runCatching {
                presenter.audioFileHandler.deleteAudio(
                    audio.absoluteFilePath,
                    audio.displayName,
                    audio.id,
                    parentId,
                    true,
                )
            }.onSuccess {
                successCount++
            }.onFailure { t ->
                presenter.crashReporter.logError(t)
            }
        }
        return successCount
    }
}
